package api.html;

/**
 * Flags carried through one rendering: a block has started and no view has taken its gap yet;
 * the next text needs a separating space.
 */
class RenderState {
    /**
     * One instance is passed down through a whole render; both flags start false.
     */
    boolean blockSeen;
    boolean needsSpace;
}
