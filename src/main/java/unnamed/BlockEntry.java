package unnamed;

/**
 * One row of the block list (privacy_contact in block.db). state is 1 for the blacklist and 2 for
 * the whitelist; blockMode indexes the phone_block_mode array (0 calls and SMS, 1 calls only,
 * 2 SMS only). name is never null: an unknown name is "".
 */
public final class BlockEntry {
    public String name;
    public String phoneNum;
    public long id;
    public int blockMode;
    public int state;

    public BlockEntry(String name, String phoneNum, long id, int blockMode, int state) {
        this.name = name;
        this.phoneNum = phoneNum;
        this.id = id;
        this.blockMode = blockMode;
        this.state = state;
    }
}
