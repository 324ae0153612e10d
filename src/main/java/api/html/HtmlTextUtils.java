package api.html;

class HtmlTextUtils {

    /**
     * Appends text with each whitespace run as one space. A leading space is kept only when
     * needsSpace is set and the builder already holds text.
     */
    static void appendCollapsed(StringBuilder sb, String text, boolean needsSpace) {
        String t = text.replaceAll("\\s+", " ");
        if (t.startsWith(" ") && (!needsSpace || sb.length() == 0)) {
            t = t.substring(1);
        }
        sb.append(t);
    }

    static void trimEnd(StringBuilder sb) {
        while (sb.length() > 0 && Character.isWhitespace(sb.charAt(sb.length() - 1))) {
            sb.setLength(sb.length() - 1);
        }
    }
}
