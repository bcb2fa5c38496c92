/*
 * Candidate application entry that sorts by the low four bits of sortKey and prints its first
 * non-empty name.
 */
package emv.data;

public class EmvAppCandidate implements Comparable {
   public String appPreName;
   public String appLabel;
   public String aid;
   public int sortKey;
   public String fallbackName;

   public int compareSortKey(EmvAppCandidate other) {
      // Only bits 0 to 3 count: 0x23 and 0x13 both compare as 3, so they tie.
      return Integer.compare(this.sortKey & 15, other.sortKey & 15);
   }

   public int compareTo(Object other) {
      return this.compareSortKey((EmvAppCandidate)other);
   }

   public String toString() {
      return this.appPreName != null && !"".equals(this.appPreName)?"appPreName: " + this.appPreName:(this.appLabel != null && !"".equals(this.appLabel)?"appLabel: " + this.appLabel:(this.aid != null && !"".equals(this.aid)?"AID: " + this.aid:this.fallbackName));
   }
}
