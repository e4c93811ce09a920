/*
 * Empty public class that declares no fields or methods.
 */
package app.xml.stub;

public class EmptyStubA{

}
