package ozoa;

/** Gives access to the classes and packages in use. */
public interface ScopeProvider {

	public ScopeModel scope();

}
