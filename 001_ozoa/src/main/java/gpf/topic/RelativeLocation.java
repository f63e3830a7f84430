package gpf.topic;

/**
 * A location given by a reference (an element, an index, a path...) and a
 * relation to it, usually a gpi.topic.Position.
 *
 * @param <R> the type of the relation
 * @param <T> the type of the reference
 */
public class RelativeLocation<R,T>
  {
    protected T reference;
    protected R relation;

    public RelativeLocation(final T reference,final R relation)
      {
        this.reference = reference;
        this.relation = relation;
      }

    public T getReference() {return this.reference;}

    public R getRelation() {return this.relation;}
  }
