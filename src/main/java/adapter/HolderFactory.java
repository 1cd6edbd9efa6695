package adapter;

/**
 * Gives the holder for a ListItem type.
 */
public interface HolderFactory {
    ItemHolder create(int type);
}
