/*
 * Eight single-bit flag masks, from FLAG_1 = 1 up to FLAG_8 = 128, held in one boxed Integer.
 * Unlike attributes, single flags can only be tested here; the mask is set only as a whole through
 * setFlags.
 */
package melrovel.pl.norlato.data.base;

public interface IFlagable
{
    static final int FLAG_NO = 0;
    static final int FLAG_1 = 1;       //0b1
    static final int FLAG_2 = 1 << 1;  //0b10
    static final int FLAG_3 = 1 << 2;  //0b100
    static final int FLAG_4 = 1 << 3;  //0b1000
    static final int FLAG_5 = 1 << 4;  //0b10000
    static final int FLAG_6 = 1 << 5;  //0b100000
    static final int FLAG_7 = 1 << 6;  //0b1000000
    static final int FLAG_8 = 1 << 7;  //0b10000000
    
    
    boolean isFlag();
    boolean isFlag(int v);
    Integer getFlags();
    void setFlags(Integer v);
}
