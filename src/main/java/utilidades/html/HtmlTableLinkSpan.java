package utilidades.html;

/**
 * The table link an HtmlTextView is given; it holds nothing.
 */
public class HtmlTableLinkSpan {
}
