/*
 * Pairs an int tag number with a byte array and a name. Field names are swapped against the
 * constructor: the int goes into value and getTag, the array into tag and getValue.
 */
package app.emv;

public final class TagEntry implements Comparable{
	public int  value ;
	public byte[] tag;
	public String name ;
	
	public TagEntry(int tag, byte[] array, String tagName) { 
        this.value = tag;
        this.tag = array;
        this.name = tagName;
    }
	
	 public byte[] getValue() { 
	        return tag;
	 }
	 
	 public int getTag() {
		  return value;
	 }

	    @Override
	    public int compareTo(Object o) {
	        return compareToTag((Integer) o);
	    }

	    public int compareToTag(Integer o) {
	        if (value > o) {
	            return 1;
	        }
	        else if (value < o) {
	            return -1;
	        }
	        return 0;
	    }
	    
	    public String getName() {
	    	return name;
	    }
}
