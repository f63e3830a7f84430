package gpf.awt.collection;

import gpf.awt.edit.EditMethodsModel;
import gpf.pattern.ListLocator;
import gpf.util.Lists;

import gpi.core.Duplicable;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies, deletes and pastes list elements. A selection is (list, rows,
 * MATCH); a paste location is (list, {}, LAST), or (list, {i}, BEFORE) to
 * insert at row i. Each paste inserts copies of the Duplicable elements, and
 * the elements themselves otherwise. The clipboard is shared by all
 * instances, so what is cut or copied in one list pastes into another.
 */
public class ListEditMethodsModel<E>
    implements EditMethodsModel<ListLocator<List<E>>>
  {
    protected static List<Object> clipboard = new ArrayList<Object>();

    public ListEditMethodsModel() {}

    @Override
    public void copy(final ListLocator<List<E>> selection)
      {
        clipboard.clear();
        for (int index : selection.getIndices())
          clipboard.add(selection.getList().get(index));
      }

    /**
     * Removes the rows from the last to the first, so the indices stay valid.
     */
    @Override
    public void delete(final ListLocator<List<E>> selection)
      {
        int[] indices = selection.getIndices().clone();
        java.util.Arrays.sort(indices);
        for (int i = indices.length - 1;i >= 0;i--)
          selection.getList().remove(indices[i]);
      }

    @Override
    @SuppressWarnings("unchecked")
    public void paste(final ListLocator<List<E>> location)
      {
        List<E> list = location.getList();
        int index = (location.getIndices().length == 0) ?
            Lists.indexOf(location.getPosition(),list) :
            location.getIndices()[0];

        for (Object element : clipboard)
          list.add(index++,(E)((element instanceof Duplicable) ? ((Duplicable<?>)element).copy() : element));
      }
  }
