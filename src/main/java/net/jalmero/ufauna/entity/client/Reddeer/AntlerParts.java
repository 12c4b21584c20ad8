package net.jalmero.ufauna.entity.client.Reddeer;

/*
Bit numbers for the parts of the antlers.
*/
public enum AntlerParts {
    OUTSIDE_1(0),
    OUTSIDE_2(1),
    BACK_1(2),
    BACK_2(3),
    INSIDE_1(4),
    INSIDE_2(5),
    INSIDE_3(6),
    INSIDE_4(7);

    /**
     * Bits must stay unique and within 0..7 to fit in a single byte.
     */
    final int bit_number;
    AntlerParts(int bit) {
        this.bit_number = bit;
    }
    public int getBit() {
        return this.bit_number;
    }
}
