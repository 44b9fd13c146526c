package app.core;

public interface TrackOutput {
    void appendData(AmfReader data, int length, int mode);

    int readInput(DataReader input, int length, boolean allowEnd);

    int readFrom(DataReader input, int length, boolean allowEnd);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

    void writeSampleData(int length, AmfReader data);

    void setFormat(ResolveRequest format);
}
