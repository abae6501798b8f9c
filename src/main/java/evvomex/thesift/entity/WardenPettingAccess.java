/*
 * Code that holds only a Warden casts it to this interface to ask the petting question.
 */
package evvomex.thesift.entity;

/**
 * Implemented on Warden by WardenDarkSnifferMixin: whether the warden is petting a dark sniffer
 * right now.
 */
public interface WardenPettingAccess {
    boolean theSift$isPettingDarkSniffer();
}
