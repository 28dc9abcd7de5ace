package com.rentavik.lib.util;

/**
 * Base class holding a byte buffer and a position.
 */
abstract class StreamReader {
    public int position;

    public byte[] buffer = null;

    /**
     * @param aDestination source bytes
     * @param aPosition start offset
     * @param aBytesCount number of bytes
     * @param aIsBuffered flag passed by the caller
     * @return true if the operation was successful; false otherwise.
     */
    public abstract boolean read(final byte[] aDestination, final int aPosition, final int aBytesCount, final boolean aIsBuffered);

    /**
     * @param aBytesCount number of bytes
     * @return computed amount of bytes
     */
    public abstract int skip(int aBytesCount);
}
