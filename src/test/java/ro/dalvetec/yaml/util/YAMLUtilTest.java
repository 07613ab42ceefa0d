package ro.dalvetec.yaml.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;

/**
 * Tests for {@link YAMLUtil}.
 */
public class YAMLUtilTest {

  /**
   * The first document of the stream.
   */
  private final Node root = rootNodes().get(0);

  /**
   * A JSON Pointer names the node of its last key.
   */
  @Test
  public void pointerFindsNode() {
    assertEquals(2, rootNodes().size());
    // Index 1 picks the second item. The result is the key node "name", not its value "one".
    ScalarNode node = (ScalarNode) YAMLUtil.getYamlNodeFromJsonPointer("#/paths/1/name", root);
    assertEquals("name", node.getValue());
    // Start marks count from zero, and this key is on the third line.
    assertEquals(2, node.getStartMark().getLine());
  }

  /**
   * A segment that is not an index, or is out of range, stops at the sequence, a key that is not
   * there at its mapping.
   */
  @Test
  public void pointerStopsWhereNothingMatches() {
    SequenceNode paths = (SequenceNode) ((MappingNode) root).getValue().get(0).getValueNode();
    // "x" is not an index, so the walk stops at the paths sequence and returns it.
    assertSame(paths, YAMLUtil.getYamlNodeFromJsonPointer("#/paths/x/name", root));
    // There are only two items, so index 5 also stops at the sequence.
    assertSame(paths, YAMLUtil.getYamlNodeFromJsonPointer("#/paths/5/name", root));
    // A key that is missing stops at the mapping of item 1.
    assertSame(paths.getValue().get(1), YAMLUtil.getYamlNodeFromJsonPointer("#/paths/1/nokey", root));
  }

  /**
   * A leading $schema key names the schema; a later one names none.
   */
  @Test
  public void detectsSchemaOnlyAsFirstKey() {
    // A comment ahead of the key does not count as a first key.
    assertEquals("http://x/s.json",
        YAMLUtil.detectAssociatedSchema(new StringReader("# c\n$schema: http://x/s.json\na: 1\n")));
    assertNull(YAMLUtil.detectAssociatedSchema(new StringReader("a: 1\n$schema: http://x/s.json\n")));
  }

  /**
   * @return The root nodes of a two-document stream.
   */
  private static List<Node> rootNodes() {
    // The second document gives a second root node, but the tests use only the first.
    return YAMLUtil.getYamlRootNodesFromDocument(
        new StringReader("paths:\n  - name: zero\n  - name: one\n    id: 7\n---\nb: 1\n"));
  }
}
