// Stand-in for the outside licence-decoding library: a decoded licence. The stand-in never makes one.
package com.adobe.asneu;

public class a {
    /** The licence type. */
    public int g;
}
