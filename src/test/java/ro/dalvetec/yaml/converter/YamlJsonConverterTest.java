package ro.dalvetec.yaml.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.dalvetec.yaml.validator.YAMLWellformedException;

/**
 * Tests for {@link YamlJsonConverter}.
 */
public class YamlJsonConverterTest {

  /**
   * A temporary folder for the files.
   */
  @TempDir
  Path dir;

  /**
   * The converter.
   */
  private final YamlJsonConverter converter = new YamlJsonConverter();

  /**
   * YAML text gives JSON indented with spaces or with tabs.
   * 
   * @throws Exception
   */
  @Test
  public void yamlToJsonIndentsWithSpacesOrTabs() throws Exception {
    String yaml = "a:\n  b: [1, x]\n";
    // Two spaces per level, " : " between key and value, and one array item per line. 1 stays a
    // number and x becomes a string.
    assertEquals("{\n  \"a\" : {\n    \"b\" : [\n      1,\n      \"x\"\n    ]\n  }\n}",
        converter.convertYamlToJson(yaml, 2, false));
    // With tabs the size 2 is ignored, and each level gets one tab.
    assertEquals("{\n\t\"a\" : {\n\t\t\"b\" : [\n\t\t\t1,\n\t\t\t\"x\"\n\t\t]\n\t}\n}",
        converter.convertYamlToJson(yaml, 2, true));
  }

  /**
   * A YAML file gives one JSON file, and each document of a multi-document YAML a numbered one.
   * 
   * @throws Exception
   */
  @Test
  public void yamlFileToJsonFiles() throws Exception {
    // The json folder does not exist yet, so the converter has to create it.
    File out = dir.resolve("json/out.json").toFile();
    // A single document keeps the given file name. The written JSON has no trailing newline.
    assertEquals(List.of(out), converter.convertYamlFileToJson(write("one.yaml", "a: 1\n"), out, 2, false));
    assertEquals("{\n  \"a\" : 1\n}", Files.readString(out.toPath()));

    // With two documents, 1 and 2 go before the extension, and out.json itself is not in the list.
    List<File> files = converter.convertYamlFileToJson(write("two.yaml", "a: 1\n---\n- x\n"), out, 2, false);
    assertEquals(List.of(dir.resolve("json/out1.json").toFile(), dir.resolve("json/out2.json").toFile()), files);
    assertEquals("{\n  \"a\" : 1\n}", Files.readString(files.get(0).toPath()));
    assertEquals("[\n  \"x\"\n]", Files.readString(files.get(1).toPath()));
  }

  /**
   * A repeated key is refused, with its one-based place, before any folder or file is written.
   * 
   * @throws Exception
   */
  @Test
  public void repeatedKeyRefusedBeforeWriting() throws Exception {
    File out = dir.resolve("json/out.json").toFile();
    YAMLWellformedException e = assertThrows(YAMLWellformedException.class,
        () -> converter.convertYamlFileToJson(write("dup.yaml", "a: 1\nb: 2\na: 3\n"), out, 2, false));
    assertEquals("Duplicate key a: \"a: 3\"", e.getMessage());
    assertEquals(3, e.getLine());
    assertEquals(1, e.getColumn());
    // The check runs before any output, so the json folder was never created.
    assertFalse(out.getParentFile().exists());
  }

  /**
   * JSON text gives YAML text, and bad JSON is an IOException.
   * 
   * @throws Exception
   */
  @Test
  public void jsonToYaml() throws Exception {
    // The output starts with "---" and has no trailing newline. Sequence items are not indented
    // under their key.
    assertEquals("---\na:\n- 1\n- x y\nb:\n  c: null",
        converter.convertJsonToYaml("{\"a\": [1, \"x y\"], \"b\": {\"c\": null}}"));
    // For an unclosed object, the parse error comes out as a checked IOException.
    assertThrows(IOException.class, () -> converter.convertJsonToYaml("{\"a\": 1"));
  }

  /**
   * A JSON file gives a YAML file.
   * 
   * @throws Exception
   */
  @Test
  public void jsonFileToYamlFile() throws Exception {
    File out = dir.resolve("yaml/out.yaml").toFile();
    assertEquals(out, converter.convertJsonFileToYaml(write("in.json", "{\"k\": [1, 2]}"), out));
    assertEquals("---\nk:\n- 1\n- 2", Files.readString(out.toPath()));
  }

  /**
   * Writes a file in the temporary folder.
   * 
   * @param name      The file name.
   * @param content   The file content.
   * 
   * @return The URL of the file.
   * 
   * @throws IOException
   */
  private java.net.URL write(String name, String content) throws IOException {
    // Returns a "file:" URL, the form of input the converter takes.
    return Files.writeString(dir.resolve(name), content).toUri().toURL();
  }
}
