/*
 * Strategy that renders a Name as text for a given RenderContext.
 */
package unnamed;

public interface NameRenderer {

    String renderName(Name name, RenderContext context);
}
