package adapter;

/**
 * A row of a TaskAdapter list; getType names the holder that shows it (see HolderFactory).
 */
public abstract class ListItem {
    public abstract int getType();
}
