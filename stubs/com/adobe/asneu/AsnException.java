// Stand-in for the outside licence-decoding library, which no registry serves.
package com.adobe.asneu;

public class AsnException extends Exception {
    public AsnException(String message)
    {
        super(message);
    }
}
