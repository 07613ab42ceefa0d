import java.io.File;
import java.nio.file.Files;

import ro.dalvetec.yaml.converter.YamlJsonConverter;

/**
 * Converts the YAML file given on the command line to JSON and prints what was written.
 */
public class Example {

  /**
   * Runs the example.
   * 
   * @param args    The YAML file and the JSON file to write.
   * 
   * @throws Exception
   */
  public static void main(String[] args) throws Exception {
    File yaml = new File(args[0]);
    // Made absolute so the file has a parent folder even when it is given as a bare name.
    File json = new File(args[1]).getAbsoluteFile();
    // A multi-document YAML gives one numbered file per document, so several files can come back.
    for (File written : new YamlJsonConverter().convertYamlFileToJson(yaml.toURI().toURL(), json, 2, false)) {
      System.out.println(written + ":");
      System.out.println(Files.readString(written.toPath()));
    }
  }
}
