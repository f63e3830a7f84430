/*
 * Static helpers that walk a model tree. One pair counts pending and current work marks
 * recursively. Others find the first child component list or long field that holds content, in the
 * order the scope's class model declares. The rest build the chain of models from a root down to a
 * target depth first, or list every model below a root. No state is kept between calls.
 */
package ozoa.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ozoa.ComponentList;
import ozoa.Model;
import ozoa.ScopeModel;
import ozoa.WorkMark;

public class Tools {
   /**
    * The model must be a DefaultModel, or the cast to reach its component lists throws a
    * ClassCastException.
    */
   public static int countWorkMarks(Model model){
      int count = 0;
      WorkMark mark = model.getWorkMark();
      
      if(mark != null)
         switch(mark){
            case PENDING:
               count ++;
               break;
            case CURRENT:
               count ++;
               break;
            // A DONE mark returns before the children are visited, so a finished subtree counts
            // nothing. For example, a PENDING root with a CURRENT child and a DONE child that has
            // a PENDING grandchild counts 2.
            case DONE:
               return 0;
            // A null mark, or any other mark, adds nothing, but the children are still counted.
            default:
               break;
         }
      
      for(ComponentList list : ((DefaultModel)model).getComponentLists())
         for(Model comp : list.get())
            count += countWorkMarks(comp);
         
      return count;
   }
   
   public static int countWorkMarks(ComponentList list){
      int count = 0;
      for(Model comp : list.get())
         count += countWorkMarks(comp);
      return count;
   }
   
   public static ComponentList getFirstNonEmptyComponentList(Model host, ScopeModel scopeModel) {
      ClassModel cd = scopeModel.getClassForName(host.getType());
      // Lists are tried in the order the class model gives the child types; the result is null
      // when every list is empty.
      for(String childType : cd.getChildrenTypes()){
         ComponentList list = host.getComponentList(childType);
         if(!list.get().isEmpty()) return list;
      }
      return null;
   }
   
   /**
    * The returned position counts every child type tried, empty ones included; it is -1 when all
    * lists are empty.
    */
   public static int getFirstNonEmptyComponentListIndex(Model host, ScopeModel scopeModel) {
      ClassModel cd = scopeModel.getClassForName(host.getType());
      int i = 0;
      for(String childType : cd.getChildrenTypes()){
         ComponentList list = host.getComponentList(childType);
         if(!list.get().isEmpty()) return i;
         i++;
      }
      return -1;
   }

   public static String getFirstNonEmptyLongField(Model host, ScopeModel scopeModel) {
      ClassModel cd = scopeModel.getClassForName(host.getType());
      Map<String,String> map = host.getLongFieldMap();
      
      for(String longField : cd.getLongFields()){
         // A long field counts only if the map has it and its text is not empty.
         if(map.containsKey(longField) && map.get(longField).length() > 0)
            return longField;
      }
      return null;
   }
   
   /**
    * Depth-first search. A found path starts with root and ends with target (just root when target
    * is root). Returns null when target is not in the tree of root.
    */
   public static List<Model> getPathFromRoot(Model target, Model root) {
      // Models are matched by identity, not by equals.
      if(target == root){
         List<Model> path = new ArrayList<Model>();
         path.add(root);
         return path;
      }
      
      for(Model child : root.getAllComponents()){
         List<Model> path = getPathFromRoot(target,child);
         if(path != null){
            // Prepending while the recursion unwinds puts the root first; root→a→target yields
            // [root, a, target].
            path.add(0,root);
            return path;
         }
      }
      
      return null;
   }
   
   public static Model[] getPathFromRootAsArray(Model target, Model root){
      List<Model> path = getPathFromRoot(target, root);
      return path.toArray(new Model[path.size()]); 
   }

   /**
    * Every model below root, depth first; root itself is left out. A null root has none.
    */
   public static List<Model> getDescendants(Model root) {
      List<Model> models = new ArrayList<Model>();
      if(root != null){
         Iterator<Model> it = root.hierarchyIterator();
         // The first element the iterator gives is the root, so it is consumed here and not added.
         it.next();
         while(it.hasNext()){
            models.add(it.next());
         }
      }
      return models;
   }

   public static boolean isComponentListEmpty(Model m, String type) {
      return m.getComponentList(type).get().isEmpty();
   }
}
