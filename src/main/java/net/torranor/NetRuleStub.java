/*
 * Declares an empty class with no fields or methods.
 */
package net.torranor;

public class NetRuleStub {
}
