/*
 * Offers an export method that takes one model and does no work.
 */
package ozoa.services.html;

import ozoa.Model;

public class HTMLExport {
   
   public void export(Model model) {
   }

}
