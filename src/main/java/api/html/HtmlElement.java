package api.html;

import api.encuestas.html.dom.DomNode;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * A jsoup element as the renderer reads it: its tag, attributes and child nodes.
 */
class HtmlElement {
    private final Element element;

    HtmlElement(Element element) {
        this.element = element;
    }

    /**
     * Returns a new DomNode on every call; it holds only the tag name.
     */
    DomNode getDefinition() {
        return new DomNode(getName());
    }

    int getChildCount() {
        return element.childNodeSize();
    }

    /**
     * 1 for an element, 2 for text, 0 for anything else (comments).
     */
    int getChildType(int i) {
        // Comments, data and doctype nodes all give 0.
        Node hijo = element.childNode(i);
        return hijo instanceof Element ? 1 : hijo instanceof TextNode ? 2 : 0;
    }

    /**
     * Child i must be a text node (type 2), or the cast throws. getWholeText keeps the original
     * whitespace for appendCollapsed to fold.
     */
    String getText(int i) {
        return ((TextNode) element.childNode(i)).getWholeText();
    }

    /**
     * Child i must be an element (type 1).
     */
    HtmlElement getElement(int i) {
        return new HtmlElement((Element) element.childNode(i));
    }

    String getName() {
        // normalName is lower case, so "H1" and "h1" match the same DomNode lists.
        return element.normalName();
    }

    /**
     * The attribute's value, or null when the element has none.
     */
    String getAttribute(String nombre) {
        return element.hasAttr(nombre) ? element.attr(nombre) : null;
    }

    /**
     * Passes false, so html and body do not count as starting a block here.
     */
    boolean startsBlock() {
        return getDefinition().isBlock(false);
    }

    @Override
    public String toString() {
        return element.outerHtml();
    }
}
