/*
 * Reads and writes object attributes, each keyed by a string name.
 */
package zalratra.adoxx.services;

public interface IAttributeContainer {
	Object getAttribute(String name);
	void setAttribute(String name, Object value);
}
