/*
 * Declares an empty public class with no fields or methods of its own.
 */
package weldanor.nynews.mypreference;

public class MyPreference {
}
