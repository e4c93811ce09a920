/*
 * Parse-state holder that links back to its XmlStepParser. Its text records the entered tag, and
 * XmlStepParser checks it for rsp.
 */
package app.program.step.summary.xml;

public class XmlStepParserNode {

    public final XmlStepParser parent;

    final public String tag = XmlStepParserNode.class.getSimpleName();

    public String text;

    public XmlStepParserNode(XmlStepParser parentReq) {
        parent = parentReq;
    }
}
