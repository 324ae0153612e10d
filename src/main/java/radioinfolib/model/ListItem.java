package radioinfolib.model;

/**
 * The feed entry type the cards implement.
 */
public interface ListItem extends radioinfolib.adapter.ListItem {
}
