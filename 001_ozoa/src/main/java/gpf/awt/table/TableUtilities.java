/*
 * Replaces a table's selection with the given rows, merging runs of consecutive indexes into
 * intervals.
 */
package gpf.awt.table;

import javax.swing.JTable;

public class TableUtilities {

	public static void setSelectedRows(JTable table, int[] rowsIndices){
		table.clearSelection();
		if(rowsIndices==null){
			return;
		}
		if(rowsIndices.length==0){
			return;
		}
		// [1,2,3,7] gives intervals 1-3 and 7-7; a run continues only while each index is one
		// above the last.
		int i=0;
		do{
			
			int start=rowsIndices[i],end=start;
			do{//contiguous range
				i++;
				end++;
			}while(i<rowsIndices.length && rowsIndices[i]==end);
			end--;
			table.addRowSelectionInterval(start, end);
		}while(i<rowsIndices.length);
	}
	
	
}
