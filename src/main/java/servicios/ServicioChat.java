package servicios;

/**
 * Chat state flags, set by the screens that open the chat.
 */
public class ServicioChat {
    /**
     * Plain static ints shared by the whole process; nothing here resets them.
     */
    public static int state;
    public static int status;
}
