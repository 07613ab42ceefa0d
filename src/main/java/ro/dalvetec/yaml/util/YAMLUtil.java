package ro.dalvetec.yaml.util;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.ScalarEvent;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;
import org.yaml.snakeyaml.parser.Parser;
import org.yaml.snakeyaml.parser.ParserImpl;
import org.yaml.snakeyaml.reader.StreamReader;

import ro.dalvetec.basic.util.NumberParserUtil;

/**
 * The Class YAML Util.
 */
public class YAMLUtil {
  
  /**
   * Private constructor.
   */
  private YAMLUtil() {}

  /**
   * Returns a node (that points to the YAML content) given a rootNode, under which 
   * will search the wanted YAML node, and a JSON Pointer which indicates the YAML node location.
   * 
   * @param anchor              The JSON Pointer which identifies the YAML node location.
   * @param rootNode            The root node.
   * 
   * @return The wanted node (which points to the YAML content) (if found, otherwise, the root node).
   */
  public static Node getYamlNodeFromJsonPointer(String anchor, Node rootNode) {
    // "#/paths/0/name" gives "paths/0/name"; an anchor without "#/" is used whole.
    String jsonPointerValue = anchor.substring(anchor.startsWith("#/") ? 2 : 0, anchor.length());
    // A modifiable copy is needed because findNode removes keys from the front; Arrays.asList
    // alone is fixed-size.
    List<String> keys = new ArrayList<String>(Arrays.asList(jsonPointerValue.split("/")));
    
    // Find the child node which may be located under the rootNode
    return findNode(rootNode, keys);
  }

  
  /**
   * Returns the list of YAML trees (with root nodes) from the given YAML document.
   * 
   * @param yamlDocumentReader      The YAML Reader
   * 
   * @return The list of root nodes. One for each YAML document.
   */
  public static List<Node> getYamlRootNodesFromDocument(Reader yamlDocumentReader) {
    // If we have multiple YAML documents, they will all be loaded into a List
    Yaml yaml = new Yaml();
    // composeAll is lazy; draining it here consumes the reader and raises parse errors before
    // returning.
    Iterable<Node> yamlTrees = yaml.composeAll(yamlDocumentReader);
    List<Node> yamlRootNodes = new ArrayList<Node>();        
    yamlTrees.forEach(yamlRootNodes::add);
    return yamlRootNodes;
  } 
  
  
  /**
   * Find the Node matching the given node, taking into consideration the rootNode type
   * (mapping, sequence, etc.) and the given collection of keys, which will help us
   * to find the matching node in the tree (if there is one).
   * 
   * @return              The matching node.
   */
  private static Node findNode(Node givenNode, List<String> keys) {
    // A scalar is returned unchanged, and any keys left over are ignored.
    if (givenNode instanceof MappingNode) {
      givenNode = findNode((MappingNode)givenNode, keys);
    } else if (givenNode instanceof SequenceNode) {
      givenNode = findNode((SequenceNode)givenNode, keys);
    }
    return givenNode;
  }

  /**
   * Find the Node under the given root node which matches the keys (if possible),
   * taking into consideration that we have a MappingNode as root node.
   * 
   *  @return The object.
   */
  private static Node findNode(MappingNode rootNode, List<String> keys) {
    if(keys.isEmpty()) {
      return rootNode;
    }
    // Consumes the first key, so the shared list shrinks as the search descends.
    String key = keys.remove(0);
    for (NodeTuple childNode : rootNode.getValue()) {
      // Only scalar keys are compared, by their text, so a key written as 1 matches "1".
      if (childNode.getKeyNode() instanceof ScalarNode) {
        ScalarNode child = (ScalarNode) childNode.getKeyNode();
        if(child.getValue().equals(key)) {
          Node valueNode = childNode.getValueNode();
          // For the last key, or a scalar value, the key node is returned instead of the value,
          // e.g. "a/b" with "a: 5" returns the "a" key.
          return findNode(!(valueNode instanceof ScalarNode) && !keys.isEmpty() ? valueNode : child, keys);
        }        
      }
    } 
    // No matching key returns this mapping, not the document root.
    return rootNode;
  }

  /**
   * Find the Node under the given root node which matches the keys (if possible),
   * taking into consideration that we have a SequenceNode as root node.
   * 
   *  @return The object.
   */
  private static Node findNode(SequenceNode rootNode, List<String> keys) {
    if (keys.isEmpty()) {
      return rootNode;
    }
    String key = keys.remove(0);
    try {
      // The key is used as a zero-based index into the sequence items.
      Node arrayNode = rootNode.getValue().get(NumberParserUtil.parseInt(key));
      return findNode(arrayNode, keys);
    } catch (ro.dalvetec.basic.util.NumberFormatException | IndexOutOfBoundsException e) {
      // A non-numeric or out-of-range segment stops the search at this sequence.
      return rootNode;
    }
  }
  
  /**
   * Detect the associated schema. 
   * 
   * @param yamlReader        The YAML reader.
   * 
   * @return the associated schema (null if not found)
   */
  public static String detectAssociatedSchema(Reader yamlReader) {
    // Only the first mapping in the stream is inspected, and only its first key; "$schema" as a
    // later key yields null.
    String associatedSchema = null;
    Iterator<Event> documentEvents = parse(yamlReader);
    while(documentEvents.hasNext()) {
      Event e = documentEvents.next();
      // The loop always stops at the first MappingStart event, whether a schema was found or not.
      if (e.is(Event.ID.MappingStart) && documentEvents.hasNext()) {
        e = documentEvents.next();
        if (e.is(Event.ID.Scalar)) {
          String key = ((ScalarEvent)e).getValue();
          if ("$schema".equals(key) && documentEvents.hasNext()) {
            e = documentEvents.next();
            if(e.is(Event.ID.Scalar)) {
              associatedSchema = ((ScalarEvent)e).getValue();
            }
          }          
        }
        break;      
      }
    }
    return associatedSchema;
  }
  
  /**
   * Parses the yaml and returns an Iterator over Events.
   * @param yaml The YAML reader.
   * @return The iterator over the parser events.
   */
  private static Iterator<Event> parse(final Reader yaml) {
    // false keeps comment events out, so no comment can sit between MappingStart and the first
    // key.
    final Parser parser = new ParserImpl(new StreamReader(yaml), false);
    return new Iterator<Event>() {
      public boolean hasNext() {
        // Peeking does not consume, so hasNext can be called repeatedly.
        return parser.peekEvent() != null;
      }

      public Event next() {
        Event event = parser.getEvent();
        if (event != null) {
          return event;
        } else {
          // Follows the Iterator contract when called past the end.
          throw new NoSuchElementException("No " + Event.class.getSimpleName() + " is available.");
        }
      }      
    };
  }
}
