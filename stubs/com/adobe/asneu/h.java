// Stand-in for the outside licence-decoding library: it refuses every key, so no licence check passes.
package com.adobe.asneu;

public class h {
    private final int type;

    public h(int type)
    {
        this.type = type;
    }

    /** Transforms the key's characters in place; the stand-in knows no transformation and leaves them as entered. */
    public void do__2(char[] chars)
    {
    }

    /** Decodes the key against the licence data; the stand-in always refuses. */
    public a a(String key, byte[] licenseData) throws AsnException
    {
        throw new AsnException("Stand-in refuses every key (licence type " + type + ").");
    }
}
