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
		// Each run of consecutive ascending indices becomes one interval, so {1,2,3,7} selects 1-3
		// and 7-7.
		int jx=0;
		do{
			
			int start=rowsIndices[jx],end=start;
			do{//contiguous range
				jx++;
				end++;
			}while(jx<rowsIndices.length && rowsIndices[jx]==end);
			end--;
			table.addRowSelectionInterval(start, end);
		}while(jx<rowsIndices.length);
	}
	
	
}
