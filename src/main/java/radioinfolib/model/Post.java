package radioinfolib.model;

/**
 * One entry of a post array (news, tweet or front page), read by Gson.
 */
public class Post {
    /**
     * Gson fills fields by matching JSON key names; absent keys stay null.
     */
    public String id, titulo, imagen, fecha, url, categoria, color;
}
