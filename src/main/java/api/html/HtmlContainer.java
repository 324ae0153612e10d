/*
 * Turns an HTML element tree into TextBlock views and nested containers, and at the same time
 * fills the shared ITurMig.galleryItems and ITurMig.embeds lists. parseChildren gathers text the
 * way FormHtmlRenderer does and hands element children to addElement. addElement recurses through
 * parseChildren for inline elements and through new HtmlContainer views for block ones. Images,
 * audio and iframes each push a text gallery item built from the static textBuffer and then empty
 * it, and audio and iframe sources become embed items. Because textBuffer, attribution and the
 * ITurMig lists are static, every instance feeds the same collections.
 */
package api.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import api.encuestas.html.dom.DomNode;
import aplicacion.mod.AudioPlayerItem;
import aplicacion.mod.FacebookPostItem;
import aplicacion.mod.FacebookVideoItem;
import aplicacion.mod.H1AD;
import aplicacion.mod.ITurMig;
import aplicacion.mod.InstagramItem;
import aplicacion.mod.TwitterItem;
import aplicacion.mod.VideoItem;
import componentes.esquema.modelo.OutlineItem;
import componentes.galerias.modelo.GalleryItem;
import radioinfolib.datos.ItemData;
import radioinfolib.datos.VideoData;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
class HtmlContainer extends BaseHtmlView {
    ArrayList<View> views = new ArrayList<>();
    public static String firstText = "";
    /**
     * Set by FormHtmlRenderer when a tweet blockquote contains text with "(@".
     */
    public static String attribution = "";
    private ArrayList<OutlineItem> outlinerItems;
    /**
     * Shared by all instances; read into a text gallery item and cleared before each image, audio
     * and iframe.
     */
    public static StringBuilder textBuffer = new StringBuilder();
    /**
     * Grows by two per inline element: starting from 0, the log prints 1 and the field ends at 2.
     */
    private int errorCount = 0;

    /**
     * Builds an empty container without parsing children; only this constructor creates
     * outlinerItems.
     */
    HtmlContainer(Context context, HtmlElement element, boolean wasBlock) {
        super(context, element, wasBlock);
        outlinerItems = new ArrayList<>();
    }

    HtmlContainer(Context context, HtmlElement element, RenderState state) {
        super(context, element, state.blockSeen);

        state.blockSeen = false;
        parseChildren(element, state);

    }

    void parseChildren(HtmlElement element, RenderState state) {
        DomNode tdef = element.getDefinition();
        StringBuilder sb = new StringBuilder();
        boolean isBlock = tdef.isBlock(true);
        boolean needsSpace = state.needsSpace && !isBlock;
        // text of this element is taken as is, without collapsing whitespace
        boolean preformat = tdef.getProperty(20) == 1114;
        for (int i = 0; i < element.getChildCount(); i++) {
            switch (element.getChildType(i)) {
                case 2: // text node
                    if (preformat) {
                        sb.append(element.getText(i));
                    } else {

                        HtmlTextUtils.appendCollapsed(sb, element.getText(i), needsSpace);

                        // needsSpace follows the last character: text ending in "a" asks for a
                        // space before the next text, while text ending in a space or newline does
                        // not.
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
                    if ("br".equals(child.getName())) {
                        // br trims trailing whitespace, adds a newline and cancels any pending
                        // space, so the line ends without a trailing space.
                        HtmlTextUtils.trimEnd(sb);
                        sb.append("\n");
                        needsSpace = false;
                    } else {
                        boolean elementIsBlock = child.getDefinition().isBlock(true);

                        if (!preformat && elementIsBlock) {
                            HtmlTextUtils.trimEnd(sb);
                        }

                        // Text gathered so far becomes its own TextBlock before the child is
                        // handled, keeping text and child views in document order.
                        if (sb.length() > 0) {
                            TextBlock tb = new TextBlock(getContext(), element,
                                    sb.toString(), state.blockSeen);
                            views.add(tb);
                            state.blockSeen = false;

                            if (sb.charAt(sb.length() - 1) > ' ') {
                                needsSpace = true;
                            } else {
                                needsSpace = false;
                            }
                            sb.setLength(0);
                        }

                        // The spacing state passes into the child through state and back; after a
                        // block child no space is carried on.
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


        // Only block elements trim trailing whitespace; inline text keeps a final space that
        // separates it from the next sibling's text.
        if (isBlock) {
            HtmlTextUtils.trimEnd(sb);
        }

        if (sb.length() > 0) {
            TextBlock tb = new TextBlock(getContext(), element, sb.toString(),
                    state.blockSeen);
            views.add(tb);
            state.blockSeen = false;
            if (!isBlock && sb.charAt(sb.length() - 1) > ' ') {
                needsSpace = true;
            } else {
                needsSpace = false;
            }
        }

        state.needsSpace = needsSpace;
    }

    void addElement(HtmlElement element, RenderState state) {
        state.blockSeen |= element.startsBlock();
        // Created on every call, but added to the gallery only by image, audio and iframe
        // elements, or by an inline element while the gallery is still empty.
        GalleryItem galleryItem = new GalleryItem();

        DomNode tdef = element.getDefinition();
        String name = element.getName();



        // Property 5 picks the handling: 0 skips the element and its children, 1206 and 1207 give
        // a placeholder, and everything else is handled by name.
        switch (tdef.getProperty(5)) {
            case 0:
                break;

            case 1206:
            case 1207:
                views.add(new PlaceholderView(getContext(), element));
                break;

            default:
                if ("img".equals(name)) {
                    state.needsSpace = true;
                    // The text gathered so far is saved as a text gallery item ahead of the image,
                    // then the buffer is emptied for the next item.
                    galleryItem.setType("t");
                    galleryItem.setText(textBuffer.toString());
                    ITurMig.galleryItems.add(galleryItem);
                    textBuffer.setLength(0);


                    views.add(FormControlView.createImage(getContext(), element));

                } else if ("audio".equals(name)) {
                    galleryItem.setType("t");
                    galleryItem.setText(textBuffer.toString());
                    ITurMig.galleryItems.add(galleryItem);
                    textBuffer.setLength(0);
                    String uri = element.getAttribute("src");
                    // An audio element without src still adds its text gallery item but no player.
                    if ((element.getAttribute("src")) != null) {
                        AudioPlayerItem playerAplic = new AudioPlayerItem(new ItemData(uri, "cat"));
                        ITurMig.embeds.add(playerAplic);
                    }
                } else if ("iframe".equals(name)) {
                    galleryItem.setType("t");
                    galleryItem.setText(textBuffer.toString());
                    ITurMig.galleryItems.add(galleryItem);
                    textBuffer.setLength(0);
                    String uri = element.getAttribute("src");
                    if ((element.getAttribute("src")) != null) {
                        // The source is tested for youtube, twitter, instagram and facebook in
                        // that order and the first match wins, so a URL containing both youtube
                        // and facebook becomes a VideoItem; a source matching none adds no embed.
                        if (uri.contains("youtube")) {
                            // YouTube videos get a labelled header item placed before the video
                            // item.
                            ItemData label = new ItemData("{fa-youtube-play} VIDEO", "#CC0000");
                            ITurMig.embeds.add(new H1AD(label));
                            ITurMig.embeds.add(new VideoItem(new VideoData("lista", "videos", uri, uri, "", "cat")));
                        } else {
                            if (uri.contains("twitter")) {
                                ITurMig.embeds.add(new TwitterItem(new ItemData(uri, "cat")));
                            } else {
                                if (uri.contains("instagram")) {
                                    ITurMig.embeds.add(new InstagramItem(new ItemData(uri, "cat")));
                                } else {
                                    if (uri.contains("facebook")) {
                                        // Facebook URLs containing "video" get a header and a
                                        // FacebookVideoItem; other Facebook URLs become a
                                        // FacebookPostItem.
                                        if (uri.contains("video")) {
                                            ItemData label = new ItemData("{fa-facebook} VIDEO", "#004F9D");
                                            ITurMig.embeds.add(new H1AD(label));
                                            ITurMig.embeds.add(new FacebookVideoItem(new ItemData(uri, "cat")));
                                        } else {
                                            ITurMig.embeds.add(new FacebookPostItem(new ItemData(uri, "cat")));
                                        }

                                    }
                                }
                            }
                        }
                    }

                } else if ("blockquote".equals(name)) {
                    String attr = element.getAttribute("class");
                    if (attr != null) {
                        // A tweet blockquote goes through FormHtmlRenderer for its side effects
                        // only: it is not added to views, and it records status links as
                        // TwitterItems and "(@" text as the attribution.
                        if (attr.equals("twitter-tweet")) {
                            new FormHtmlRenderer(getContext(), element, state);
                        } else {
                            if (attr.equals("instagram-media")) {
                                // An Instagram blockquote becomes one InstagramItem from its
                                // permalink attribute; its children are not parsed.
                                String uri = element.getAttribute("data-instgrm-permalink");
                                ITurMig.embeds.add(new InstagramItem(new ItemData(uri, "cat")));
                            } else {
                                views.add(new HtmlContainer(getContext(), element, state));
                            }
                        }
                    } else {
                        views.add(new HtmlContainer(getContext(), element, state));
                    }
                } else if (tdef.isBlock(false)) {
                    views.add(new HtmlContainer(getContext(), element, state));
                    Log.e("BLOUE", element.toString());
                } else {
                    errorCount = errorCount + 1;

                    Log.e("id egge", String.valueOf(errorCount++));
                    // the gallery needs at least one text item before inline content
                    if (ITurMig.galleryItems.size() == 0) {
                        galleryItem.setType("t");
                        galleryItem.setText(textBuffer.toString());
                        ITurMig.galleryItems.add(galleryItem);
                    }

                    // The inline element's children are parsed into this container, so their text
                    // joins the surrounding TextBlocks.
                    parseChildren(element, state);
                }
                break;
        }

    }
}
