/*
 * Decoding error for an unknown field index, built either from the index or from a given message.
 */
package unnamed;

public class FieldIndexException extends DecodingException
{
    public FieldIndexException(int field)
    {
        super(StringUtils.withNumber(field, "An unknown field for index ") );
    }
    
    public FieldIndexException(String detailMessage) {
        super(detailMessage);
    }
      
}
