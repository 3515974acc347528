/*
 * Stores up to eight independent on/off attributes as bits of one Integer, with single-bit masks
 * and per-bit read and write calls.
 */
package melrovel.pl.norlato.data.base;

public interface IAttributable
{
    static final int ATTRIBUTE_NO = 0;
    static final int ATTRIBUTE_1 = 1;       //0b1
    static final int ATTRIBUTE_2 = 1 << 1;  //0b10
    static final int ATTRIBUTE_3 = 1 << 2;  //0b100
    static final int ATTRIBUTE_4 = 1 << 3;  //0b1000
    static final int ATTRIBUTE_5 = 1 << 4;  //0b10000
    static final int ATTRIBUTE_6 = 1 << 5;  //0b100000
    static final int ATTRIBUTE_7 = 1 << 6;  //0b1000000
    static final int ATTRIBUTE_8 = 1 << 7;  //0b10000000
    
    
    /**
     * Masks in bit order, so ATTRIBUTES[i] equals 1 << i; for example ATTRIBUTES[2] is 4.
     * ATTRIBUTE_NO (0) is not in the array.
     */
    static final int[] ATTRIBUTES = {ATTRIBUTE_1,ATTRIBUTE_2,ATTRIBUTE_3,ATTRIBUTE_4,ATTRIBUTE_5,ATTRIBUTE_6,ATTRIBUTE_7,ATTRIBUTE_8};
    
    boolean isAttribute();
    boolean isAttribute(int v);
    void setAttribute(int attribute,boolean v);
    /**
     * Returns a boxed Integer, so the whole mask can be null as well as 0.
     */
    Integer getAttributes();
    void setAttributes(Integer v);
    
    
}
