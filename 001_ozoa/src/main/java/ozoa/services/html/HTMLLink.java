package ozoa.services.html;

import gpf.awt.JModal;
import gpf.util.Arrays;
import gpf.util.IO;
import gpf.util.Parser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import ozoa.Model;

/**
 * this class is like a body table of content. 
 * 
 * it will search the original project and the html destination folder;
 * for every node in the original project it will search for html destination tags;
 * whenever new tags are found it will replace the content of the destination file
 */
public class HTMLLink {
   /**
    * Read from the user preference node of this package. Gives an empty string when the path has
    * never been set.
    */
   public static String getDefaultLinkPath() {
      Preferences p = Preferences.userNodeForPackage(HTMLLink.class);
      return p.get("defaultLinkPath", "");
   }

   public static void setDefaultLinkPath(String defaultLinkPath) {
      Preferences p = Preferences.userNodeForPackage(HTMLLink.class);
      p.put("defaultLinkPath", defaultLinkPath);
   }
   
   /**
    * Keyed by model name, so models with equal names share one Parameters and one target path.
    */
   static protected Map<String,Parameters> map = new Hashtable<String,Parameters>();
   static protected HTMLLinkListener listener;

   /**
    * Progress state is static and shared, so only one export should run at a time.
    */
   static protected int processedCount;
   static protected int totalCount;
   static protected String status;
   
   /**
    * During the folder scan this counts files; during linking it counts model nodes.
    */
   static public int getProcessedCount(){
      return processedCount;
   }

   /**
    * only valid during the export.
    */
   static public int getTotalCount(){
      return totalCount;
   }

   /**
    * only valid during the export.
    */
   static public String getStatus(){
      return status;
   }

   /**
    * iterate over the target model.
    * substitute the destination files content(files defined in Parameters.targetPath) 
    * for every node that corresponds to a matching tag class.
    */
   static public void export(Model model, HTMLLinkListener link) {
      listener = link;
      
      Parameters p = getParameters(model);
      String targetPath = p.getTargetPath();
      
      File folder = new File(targetPath);
      
      debug("parse target folder");
      List<HTMLFile> targetFiles = new ArrayList<HTMLFile>();
      //parse target folder and parse target files
      parseTargetFolder(folder, targetFiles);
      
      debug("link sections");
      //iterate over the model tree and link nodes to files and sections classes
      linkSections(model, targetFiles);
      
      //write the new files
      for(HTMLFile target : targetFiles){
         try {
            target.write();
         } catch (IOException e) {
            
            e.printStackTrace();
            //the report shown before takes the linking as done
            JModal.ex(e, "could not write: " + target.source);
         }
      }
   }

   /**
    * Creates an empty Parameters for an unseen name, so the result is never null, but its target
    * path may be.
    */
   static public Parameters getParameters(Model model) {
      String name = model.getName();
      if(!map.containsKey(name))
         map.put(name,new Parameters());
      return map.get(name);
   }
   
   static public class Parameters{
      protected String targetPath;

      public String getTargetPath() {
         return targetPath;
      }

      public void setTargetPath(String targetPath) {
         this.targetPath = targetPath;
      }
   }
   
   static public boolean validatePath(String targetPath) {
      if(targetPath == null) return false;
      File folder = new File(targetPath);
      if(!folder.exists()) return false;
      if(!folder.isDirectory()) return false;
      
      return true;
   }

   /**
    * Breadth-first walk over the folder tree. totalCount includes every regular file, HTML or not.
    * Only files with at least three sections are kept.
    */
   static protected List<HTMLFile> parseTargetFolder(File folder, List<HTMLFile> targets) {
      // find html files recursively from folder and its sub folders.
      List<File> list = new ArrayList<File>();
      //parse the folder tree
      List<File> folders = new ArrayList<File>();
      folders.add(folder);
      
      while(!folders.isEmpty()){
         File f = folders.remove(0);
         File[] files = f.listFiles();
         //a missing or unreadable folder lists nothing
         if(files == null) continue;
         for(File file : files){
            if(file.isDirectory()) folders.add(file);
            else list.add(file);
         }
      }
      
      //totalCount and processedCount represent the initial search for files.
      totalCount = list.size();
      processedCount = 0;
      
      //parse the created list.
      for(File file : list){
         status = "checking: " + file.getName();
         fireStatusUpdated();
         if(isHTMLFile(file)){
            status = "parsing: " + file.getName();
            fireStatusUpdated();
            try {
               debug("parse target file: " + file);
               HTMLFile htmlFile = new HTMLFile(file);
               //register and process only files that actually have replaceable sections
               if(htmlFile.hasReplaceableSections())
                  targets.add(htmlFile);
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         
         processedCount++;
      }
      return targets;
   }
   
   /**
    * Every node is tested against every file, so the cost is nodes times files. When one name
    * matches several nodes, the one visited last overwrites the content set by earlier ones.
    */
   static protected void linkSections(Model model, List<HTMLFile> targetFiles) {
      //build the list of all nodes of the model tree, breadth first.
      List<Model> nodesToLink = new ArrayList<Model>();
      List<Model> tree = new ArrayList<Model>();
      tree.add(model);
      while(!tree.isEmpty()){
         Model m = tree.remove(0);
         nodesToLink.add(m);
         for(Model sub : m){
            tree.add(sub);
         }
      }
      
      //totalCount and processedCount represent the nodes to be treated.
      totalCount = nodesToLink.size();
      processedCount = 0;
      
      StringBuilder b = new StringBuilder();
      
      debug("parse " + totalCount + " nodes for export.");
      for(Model node : nodesToLink){
         debug("parse: " + node);
         status = "processing: " + node.getName();
         for(HTMLFile file : targetFiles){
            debug("check against:" + file.source);
            if(file.tryLink(node))
               b.append("[" + node.getName() + "] >> " + file.source.getName() + "\n");
         }
         processedCount++;
         fireStatusUpdated();
      }
      
      // A null status in the final update marks the end of linking for the listener.
      status = null;
      fireStatusUpdated();
      
      JModal.info(b);
   }
   
   /**
    * The extension is compared without regard to case.
    */
   static protected boolean isHTMLFile(File file) {
      String s = IO.extension(file).toLowerCase();
      if(s.equals("htm")) return true;
      if(s.equals("html")) return true;
      if(s.equals("php")) return true;
      return false;
   }
   
   protected static void fireStatusUpdated() {
      if(listener == null) return;
      listener.statusUpdated();
   }
   
   static public class HTMLFile{
      protected File source;
      protected List<Section> sections;
      /**
       * Sections are contiguous and in file order, so concatenating their contents reproduces the
       * file text exactly; write() depends on this. An empty file produces no sections.
       */
      public HTMLFile(File source) throws IOException{
         sections = new ArrayList<Section>();
         this.source = source;
         String text = IO.loadString(source);
         
         //create a list of replaceable and fixed sections (even if's only one)
         //search tags and look for classes
         
         int i = 0;
         
         for(;i < text.length();)
            i = parseNext(text, i);
      }
      
      /**
       * A tag spans from the next '<' to the first '>' after it. Returns null if either character
       * is missing.
       */
      public Tag getNextTag(String text, int beginIndex) {
         int i = text.indexOf("<", beginIndex);
         if(i < 0) return null;
         
         int ii = text.indexOf(">", i);
         if(ii < 0) return null;
         
         return new Tag(i, ii, text);
      }
      
      /**
       * A section with null classes is fixed text and is never replaced. Otherwise the class
       * attribute is split on single spaces.
       */
      public class Section{
         protected String[] classes;
         protected String content;
         
         public Section(String classes, String content){
            this.classes = null;
            this.content = content;
            if(classes == null) debug("add anonymous section: - ");
            else debug("add classified section:" + classes);
            if(classes != null) this.classes = Parser.split(classes, ' ');
            debug(content);
         }
      }

      /**
       * "<div class='n'>b</div>c" gives "<div class='n'>", "b" and "</div>c". A classed element
       * that runs to the end of the text leaves only two sections.
       */
      public boolean hasReplaceableSections() {
         return(sections.size() >= 3); 
         //three sections are expected: header ; {sub nodes} ; footer
      }

      /**
       * Every section whose classes match the model name has its content replaced by the model's
       * HTML.
       */
      public boolean tryLink(Model model) {
         System.out.println("try link:" + model.getName() + " to file: " + source);
         boolean found = false;
         String name = model.getName();
         for(Section section : sections){
            if(section.classes == null) continue;
            if(!Arrays.equalsAny(name, section.classes)) continue;
            debug("link node: [" + name + "] into file: " + source);
            found = true;
            section.content = HTMLContent.get(model);
         }
         if(!found){
            debug("no match found:" + name + " - " + sections.size() + " in " + source);
         }
         return found;
      }
      
      /**
       * a replaceable range begins after a classed tag of name (tag name) 
       * and ends at the closing correspondent tag.
       * 
       * the text before the classed tag is stored as a fixed section, 
       * the enclosed text as a replaceable section.
       * 
       * @param beginIndex where to start the search
       * @return the index where the next search should begin.
       */
      protected int parseNext(String text, int beginIndex) {
         debug("search from: " + beginIndex);
         // The first occurrence of "class" from beginIndex that an '=' follows before any space is
         // taken, wherever it appears. The tag is the last '<' before it.
         int index = text.indexOf("class", beginIndex);
         while(index >= 0 && expect("=", text, index + "class".length()) < 0)
            index = text.indexOf("class", index + 1);
         //nothing left. add last section and break
         if(index < 0) 
            return defineAnonymousSection(text,beginIndex,text.length());
         
         int i = text.lastIndexOf('<', index);
         if(i < 0) 
            return defineAnonymousSection(text,beginIndex,text.length());
         
         int ii = text.indexOf(' ', i);
         if(ii < 0) 
            return defineAnonymousSection(text,beginIndex,text.length());
         
         String name = text.substring(i+1,ii);
         
         // The '=' must appear before any space after "class", so "class = 'x'" is not taken as a
         // class.
         int equal = expect("=", text, index + "class".length());
         if(equal < 0) 
            return defineAnonymousSection(text,beginIndex,text.length());
         
         //the class value may be single- or double-quoted
         int[] classRange = findQuotedSectionIndices(text,equal+1);
         if(classRange == null) 
            return defineAnonymousSection(text,beginIndex,text.length());
            
         //define the end of the tag.
         int endTag = text.indexOf(">", classRange[1]);
         if(endTag < 0) 
            return defineAnonymousSection(text,beginIndex,text.length());
         
         //search for the matching closing tag of the same name.
         int endReplace = findEndReplace(text, endTag + 1, name);
         if(endReplace < 0) 
            return defineAnonymousSection(text, beginIndex, text.length());
         
         debug("tag name:" + name);
         debug("define replaceable section in range: [" + endTag + "," + endReplace + "]");
         debug("based on class def: " + text.substring(index, classRange[1] + 1));
         // For "<p>a<div class='n'>b</div>c": fixed is "<p>a<div class='n'>", replace is "b",
         // classes is "n". The returned index is that of "</div>", so the closing tag begins the
         // next section.
         String fixed = text.substring(beginIndex, endTag + 1);
         String replace = text.substring(endTag + 1, endReplace);
         String classes = text.substring(classRange[0]+1,classRange[1]);
         
         debug("with classes: [" + classes + "]");
         
         //add a new fixed section
         sections.add(new Section(null, fixed));
         
         //add a new replaceable section
         sections.add(new Section(classes, replace));
         
         //continue the search from the closing tag.
         return endReplace;
      }

      protected int defineAnonymousSection(String text, int beginIndex, int endIndex) {
         String anon = text.substring(beginIndex,endIndex);
         sections.add(new Section(null,anon));
         return endIndex;
      }

      /**
       * a valid HTML tag may contain other tags not having the same name;
       * to search for the replaceable section end, the algorithm must consider the nesting of tags,
       * considering other tags is necessary, since the first closing tag of the same name may not correspond to the one we are looking for.
       * 
       * nesting is incremented by the number of found open of tags of same name, decremented upon detecting a close of tag of same name. 
       * 
       * @param beginIndex where to start the search.
       * @param name the tag name.
       * @return the begin index of the closing tag, or the text length if none is found.
       */
      protected int findEndReplace(String text, int beginIndex, String name) {
         // Nesting starts at 1 for the element that is already open. Self-closing tags of the same
         // name leave it unchanged.
         int nesting = 1;
         Tag tag = null;
         //iterate through the very next opening or closing tags
         while(nesting > 0){
            tag = getNextTag(text, beginIndex);
            if(tag == null) break;
            if(!tag.name.equals(name)){
               //tags of other names are skipped
               beginIndex = tag.endIndex + 1;
            }else{
               switch(tag.type){
                  case CLOSING_TAG:
                     nesting--;
                     beginIndex = tag.endIndex + 1;
                     break;
                  case NEUTRAL_TAG:
                     beginIndex = tag.endIndex + 1;
                     break;
                  case OPENING_TAG:
                     nesting++;
                     beginIndex = tag.endIndex + 1;
                     break;
               }
               debug(tag + "   - nesting: " + nesting + "; index: " + beginIndex);
            }
            if(nesting > 0 && beginIndex >= text.length()){
               debug("END OF FILE BEFORE CLOSING TAG:" + name);
               return text.length();
            }
         }
         if(tag != null) return tag.beginIndex;
         return text.length();
      }
      
      /**
       * search a quote-opened quote-closed section.
       * the quote, single or double, that comes first opens the section.
       * @return null in case of unsuccessful expectation.
       */
      protected int[] findQuotedSectionIndices(String text, int beginIndex) {
         // Returns the indices of the opening and closing quotes; the class text lies strictly
         // between them. The opening quote must appear before any space.
         int i = -1;
         int ii = -1;
         //check for single quote option
         i = expect("'", text, beginIndex);
         int d = expect("\"", text, beginIndex);
         
         if(i < beginIndex || (d >= beginIndex && d < i)){
            i = expect("\"", text, beginIndex);
            if(i < beginIndex) return null;
         
            ii = text.indexOf("\"",i+1);
         }else{
            ii = text.indexOf("'",i+1);
         }
         if(ii < beginIndex) return null;
         
         return new int[]{i,ii};
      }
      
      //index of s if it is found before any whitespace, -1 otherwise
      protected int expect(String s, String text, int beginIndex) {
         for(int i = beginIndex; i < text.length() - s.length();i++){
            char c = text.charAt(i);
            if(Character.isSpaceChar(c)) return -1;
            String comp = text.substring(i, i + s.length());
            if(comp.equals(s)) return i;
         }
         return -1;
      }

      /**
       * Unlinked sections keep their original text, so the file changes only inside linked
       * sections. The whole file is still rewritten.
       */
      public void write() throws IOException {
         StringBuilder b = new StringBuilder();
         for(Section section : sections)
            b.append(section.content);
         IO.saveString(source, b.toString());
      }
      
   }
   
   static public class Tag{
      protected int beginIndex;
      protected int endIndex;
      protected TagType type;
      protected String name;
      protected String targetContent;
      /**
       * A '/' just after '<' marks a closing tag, a '/' just before '>' marks a self-closing one,
       * and anything else is an opening tag. The name ends at the first space inside the tag or at
       * '>': "<a href='x'>" and "</a>" both give "a".
       */
      public Tag(int beginIndex, int endIndex,String content) {
         this.beginIndex = beginIndex;
         this.endIndex = endIndex;
         this.targetContent = content;
         
         if(targetContent.charAt(this.beginIndex+1) == '/')
            type = TagType.CLOSING_TAG;
         else if(targetContent.charAt(this.endIndex -1) == '/')
            type = TagType.NEUTRAL_TAG;
         else
            type = TagType.OPENING_TAG;
         
         int indexOfTagName = beginIndex + 1;
         if(targetContent.charAt(indexOfTagName) == '/')
            indexOfTagName++;
         int nameEnd = targetContent.indexOf(' ', indexOfTagName);
         if(nameEnd > endIndex) nameEnd = endIndex;//tags in closing.
         if(nameEnd < beginIndex) nameEnd = endIndex;//this closure is unexpected.
         if(targetContent.charAt(nameEnd) == '/')
            nameEnd--;
         
         name = targetContent.substring(indexOfTagName, nameEnd);
         debug("TAG NAME: " + name + "(" + type + ")");
      }
      
      @Override
      public String toString(){
         return targetContent.substring(beginIndex,endIndex + 1) + " :: " + type;
      }
   }
   
   public enum TagType{ CLOSING_TAG,NEUTRAL_TAG,OPENING_TAG};
   
   private static void print(String s){
      _ag_out(s);
   }

   private static void debug(String s){
      _ag_out(s);
   }
   
   private static void warn(String s){
      _ag_out(s);
   }
   
   /**
    * Output is indented by the current stack depth, so deeper calls print further right.
    */
   private static void _ag_out(String s){
      int l = Thread.currentThread().getStackTrace().length - 1;
      StringBuilder e = new StringBuilder();
      for(int i = 0; i < l; i++)
         e.append(' ');
      e.append(s);
      System.out.println(e);
   }
}
