/*
 * Walks an HTML element tree, turning runs of text into FormTextBlock views and turning form
 * elements, images and placeholders into views kept in its views list. parseChildren collects text
 * and hands element children to addElement. addElement recurses through parseChildren for inline
 * elements or builds a new renderer for block elements. RenderState carries the spacing and block
 * flags from one step to the next. Besides building views, it saves text containing "(@" in
 * HtmlContainer.attribution and adds links whose href contains "status" to ITurMig.embeds.
 */
package api.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import api.encuestas.html.dom.DomNode;
import aplicacion.mod.ITurMig;
import aplicacion.mod.TwitterItem;
import radioinfolib.datos.ItemData;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
class FormHtmlRenderer extends BaseHtmlView {
    ArrayList<View> views = new ArrayList<>();
    public static String idAttr = "id";
    StringBuilder textBuffer = new StringBuilder();

    FormHtmlRenderer(Context context, HtmlElement element, RenderState state) {
        // The base view gets the pending block flag first; the flag is then cleared, so the
        // children start without it.
        super(context, element, state.blockSeen);

        state.blockSeen = false;
        parseChildren(element, state);

    }

    void parseChildren(HtmlElement element, RenderState state) {
        DomNode tdef = element.getDefinition();
        StringBuilder sb = new StringBuilder();
        boolean isBlock = tdef.isBlock(true);
        // A leading space is carried in only for inline elements; a block element starts its text
        // fresh.
        boolean needsSpace = state.needsSpace && !isBlock;
        // text of this element is taken as is, without collapsing whitespace
        boolean preformat = tdef.getProperty(20) == 1114;
        for (int i = 0; i < element.getChildCount(); i++) {
            Log.e("HtmlView", "eeeeeeeeeeeeeeee "+element);
            switch (element.getChildType(i)) {
                case 2: // text node
                    if (preformat) {
                        sb.append(element.getText(i));
                    } else {

                        HtmlTextUtils.appendCollapsed(sb, element.getText(i), needsSpace);

                        // needsSpace follows the last character: after "Hi " it is false, so the
                        // next text adds no second space; after "Hi" it is true, so the next text
                        // is asked to start with one.
                        if (sb.length() > 0) {
                            if (sb.charAt(sb.length() - 1) > ' ') {
                                needsSpace = true;
                            } else {
                                needsSpace = false;
                            }
                        }
                    }
                    break;
                case 1: // element node
                    HtmlElement child = element.getElement(i);
                    // A line break drops trailing whitespace, ends the line with a newline and
                    // cancels any pending space.
                    if ("br".equals(child.getName())) {
                        HtmlTextUtils.trimEnd(sb);
                        sb.append("\n");
                        needsSpace = false;
                    } else {
                        boolean elementIsBlock = child.getDefinition().isBlock(true);

                        if (!preformat && elementIsBlock) {
                            HtmlTextUtils.trimEnd(sb);
                        }

                        // Pending text is flushed before the child is handled, so text and child
                        // views stay in document order.
                        if (sb.length() > 0) {
                            // text containing "(@" is kept as the attribution instead of being shown
                            if (sb.toString().contains("(@")) {
                                HtmlContainer.attribution = sb.toString();
                            } else {
                                FormTextBlock tb = new FormTextBlock(getContext(), element,
                                        sb.toString(), state.blockSeen);
                                views.add(tb);
                            }
                            // The block flag is spent on the first text block that follows it.
                            state.blockSeen = false;
                            if (sb.charAt(sb.length() - 1) > ' ') {
                                needsSpace = true;
                            } else {
                                needsSpace = false;
                            }
                            sb.setLength(0);
                        }

                        // The spacing state goes into the child through state and comes back
                        // through it; after a block child no space is carried on.
                        state.needsSpace = needsSpace;
                        addElement(element.getElement(i), state);
                        if (!elementIsBlock && state.needsSpace) {
                            needsSpace = true;
                        } else {
                            needsSpace = false;
                        }

                    }
                    break;
            }
        }


        // Trailing whitespace is trimmed only for block elements; inline text may end in a space
        // that joins it to what follows.
        if (isBlock) {
            HtmlTextUtils.trimEnd(sb);
        }

        if (sb.length() > 0) {
            FormTextBlock tb = new FormTextBlock(getContext(), element, sb.toString(),
                    state.blockSeen);
            views.add(tb);
            state.blockSeen = false;
            if (!isBlock && sb.charAt(sb.length() - 1) > ' ') {
                needsSpace = true;
            } else {
                needsSpace = false;
            }
        }

        // Written back so the caller continuing after this element knows whether a space is
        // pending.
        state.needsSpace = needsSpace;
    }

    void addElement(HtmlElement element, RenderState state) {
        // OR keeps a block start recorded earlier until a text block consumes it.
        state.blockSeen |= element.startsBlock();

        Log.e("HtmlView", "33333 "+element);

        DomNode tdef = element.getDefinition();
        String name = element.getName();



        // Property 5 picks the handling: 0 ignores the element and its children, 1206 and 1207
        // give a placeholder view, and anything else is handled by name.
        switch (tdef.getProperty(5)) {
            case 0:
                break;

            case 1206:
            case 1207:
                views.add(new PlaceholderView(getContext(), element));
                break;

            default:
                if ("img".equals(name)) {
                    // Text after an image is asked to start with a space.
                    state.needsSpace = true;


                    views.add(FormControlView.createImage(getContext(), element));

                } else if ("a".equals(name)) {
                    if (element.getAttribute("href") != null && (element.getAttribute("href")).contains("status")) {
                        String uri = element.getAttribute("href");
                        ITurMig.embeds.add(new TwitterItem(new ItemData(uri, "cat")));
                        Log.d("onActivityResult()", "HTML CACHE dddddd"+uri);
                    }
                } else if ("iframe".equals(name)) {
                    String uri = element.getAttribute("src");
                    if ((element.getAttribute("src")) != null) {
                        if (uri.contains("youtube")) {
                        } else {
                            if (uri.contains("facebook")) {
                            }
                        }
                    }

                } else if ("blockquote".equals(name)) {
                    // The nested renderer is not added to views, so a blockquote leaves only its
                    // side effects on embeds, attribution and state.
                    new FormHtmlRenderer(getContext(), element, state);
                } else if ("input".equals(name)) {
                    views.add(FormControlView.createInput(getContext(), element));
                } else if ("textarea".equals(name)) {
                    views.add(FormControlView.createTextArea(getContext(), element));
                } else if ("select".equals(name)) {
                    views.add(FormControlView.createSelect(getContext(), element));
                } else {
                    // Block elements get their own renderer view; inline ones are flattened into
                    // this renderer's views through parseChildren.
                    if (tdef.isBlock(false)) {
                        views.add(new FormHtmlRenderer(getContext(), element, state));
                    } else {
                        parseChildren(element, state);
                    }
                }
                break;
        }

    }
}
