/*
 * A node whose value is either a single string, stored under the key returned by getKey, or an
 * AttributeMap once other attributes are needed. Reads of its own key are answered straight from
 * the string. hasAttribute, getAttributeValue, getDocument and setting any other key first promote
 * the value into a map through ensureDocument. The node is its own root, has no children, and
 * takes its name from its parent, or "" when it has none.
 */
package unnamed;

import java.util.List;

public abstract class XmlDeclarationNode extends XmlNode {
  public Object value;

  public XmlDeclarationNode() {}

  // Turns a single stored value into an attribute map keyed by getKey().
  public final void ensureDocument() {
    Object value = this.value;
    if (!(value instanceof AttributeMap)) {
      AttributeMap attr = new AttributeMap();
      this.value = attr;
      // A null value promotes to an empty map rather than one holding a null entry.
      if (value != null) {
        attr.put(this.getKey(), (String) value);
      }
    }
  }

  @Override
  public final String getName() {
    // A node without a parent has the empty name.
    return parent != null ? parent.getName() : "";
  }

  @Override
  public final int getNodeType() {
    return 0;
  }

  public final String getValue() {
    return this.getAttribute(this.getKey());
  }

  @Override
  public final XmlNode getRoot() {
    return this;
  }

  @Override
  public final List getChildList() {
    return XmlNode.EMPTY_LIST;
  }

  @Override
  public final boolean hasAttribute(String s) {
    this.ensureDocument();
    return super.hasAttribute(s);
  }

  @Override
  public final String getAttributeValue(String s) {
    this.ensureDocument();
    String val = super.getAttributeValue(s);
    return val;
  }

  @Override
  public final void setAttribute(String key, String val) {
    if (this.value instanceof AttributeMap) {
      this.ensureDocument();
      super.setAttribute(key, val);
    } else {
      // Setting the node's own key on an unpromoted value replaces the string without creating a
      // map.
      if (key.equals(this.getKey())) {
        this.value = val;
      } else {
        this.ensureDocument();
        super.setAttribute(key, val);
      }
    }
  }

  @Override
  public final String getAttribute(String key) {
    String result;
    if (this.value instanceof AttributeMap) {
      result = super.getAttribute(key);
    } else if (this.getKey().equals(key)) {
      result = (String) this.value;
    } else {
      // Without a map, any other key reads as "" and does not trigger promotion.
      result = "";
    }
    return result;
  }

  @Override
  public final boolean hasDocument() {
    return this.value instanceof AttributeMap;
  }

  @Override
  public final AttributeMap getDocument() {
    this.ensureDocument();
    return (AttributeMap) this.value;
  }

  @Override
  public final XmlNode cloneNode(XmlNode parent) {
    XmlDeclarationNode node = (XmlDeclarationNode)super.cloneNode(parent);
    Object value = this.value;
    if (value instanceof AttributeMap) {
      // The copy gets the map's clone() result rather than the same reference, so later attribute
      // changes are not shared through it.
      node.value = ((AttributeMap)((AttributeMap)value).clone());
    }

    return node;
  }
}
