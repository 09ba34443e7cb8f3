/*
 * Declares no constants, so no attribute identifier can be read through it.
 */
package weldanor.nynews.activity;

public final class R$attr {
}
