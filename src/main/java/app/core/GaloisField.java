package app.core;

/**
 * Galois field GF(size), size a power of two, built from a primitive polynomial. expTable[i] is
 * alpha^i and logTable[x] the exponent i with alpha^i == x (logTable[0] is unused).
 */
public final class GaloisField {
    public final int[] expTable;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
