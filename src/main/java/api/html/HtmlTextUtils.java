package api.html;

class HtmlTextUtils {

    /**
     * Appends text with each whitespace run as one space. A leading space is kept only when
     * needsSpace is set (text before it, in this run or past an inline element).
     */
    static void appendCollapsed(StringBuilder sb, String text, boolean needsSpace) {
        // Example: "  a \n b" becomes " a b", and then "a b" when needsSpace is false.
        String t = text.replaceAll("\\s+", " ");
        if (t.startsWith(" ") && !needsSpace) {
            t = t.substring(1);
        }
        sb.append(t);
    }

    /**
     * An empty or all-blank builder ends up empty.
     */
    static void trimEnd(StringBuilder sb) {
        while (sb.length() > 0 && Character.isWhitespace(sb.charAt(sb.length() - 1))) {
            sb.setLength(sb.length() - 1);
        }
    }
}
