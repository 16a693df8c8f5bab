package dialog;

/** The confirm action of an ActionHost dialog. */
public interface DialogClickListener {
    void onClick();
}
