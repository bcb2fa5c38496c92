/*
 * Maps an input code to an output code through a fixed table. 9 gives 0, and 96, 98 and 99 give
 * 33, 34 and 35. The other listed codes (0, 2 to 8, 32, 34 to 36, 48, 50, 51) give 1, and any
 * unlisted code throws IllegalArgumentException.
 */
package emv;

public class ProcessingCodeMapper {

	public static Integer mapProcessingCode(int aid) {
		Integer tag= 0;
		switch(aid){
		case 0:
			tag = 1;
			break;
		case 9:
			tag = 0;
			break;
		case 96:
			tag = 33;
			break;
		case 32:
			tag = 1;
			break;
		case 48:
			tag = 1;
			break;
		case 50:
			tag = 1;
			break;
		case 51:
			tag = 1;
			break;	
		case 2:
			tag = 1;
			break;	
		case 3:
			tag = 1;
			break;	
		case 4:
			tag = 1;
			break;	
		case 5:
			tag = 1;
			break;	
		case 6:
			tag = 1;
			break;	
		case 7:
			tag = 1;
			break;	
		case 8:
			tag = 1;
			break;		
		case 34:
			tag = 1;
			break;	
		case 35:
			tag = 1;
			break;	
		case 36:
			tag = 1;
			break;	
		case 98:
			tag = 34;
			break;	
		case 99:
			tag = 35;
			break;	
		default:{
			throw new IllegalArgumentException("not support this processingCode!");
		}

		}
		return tag;
	}
	
}
