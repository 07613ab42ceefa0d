package ro.dalvetec.yaml.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.oxygen.JSONUtil;

import ro.dalvetec.basic.io.IOUtil;
import ro.dalvetec.yaml.validator.YAMLValidator;
import ro.dalvetec.yaml.validator.YAMLWellformedException;

/**
 * YAML <-> JSON converter.
 * 
 */
public class YamlJsonConverter {

  /**
   * Converts YAML to JSON.
   * 
   * @param yaml                      The YAML content to be converted to JSON.
   * @param indentSize                The number of spaces to be used when indenting (only for nested content).
   * @param useTabsForIndentation     Indent content using tabs (only for nested content).
   * 
   * @return The converted JSON.
   * 
   * @throws IOException
   */
  public String convertYamlToJson(String yaml, int indentSize, boolean useTabsForIndentation)
      throws IOException {
    // Jackson reads only the first YAML document here; multi-document input is split elsewhere, in
    // convertYamlFileToJson.
    YAMLFactory yamlFactory = new YAMLFactory();
    ObjectMapper yamlReader = new ObjectMapper(yamlFactory);
    yamlReader.findAndRegisterModules();
    Object yamlMap = yamlReader.readValue(yaml, Object.class);
    // Jackson writes compact JSON; it is parsed again below only to apply the requested
    // indentation.
    String jsonValue = new ObjectMapper().writeValueAsString(yamlMap);

    // We should return indented JSON
    Object json = JSONUtil.createJsonInstance(jsonValue);
    // A top-level scalar is neither object nor array, so its compact JSON text is returned
    // unindented.
    if (json instanceof JSONObject) {
      jsonValue = new JSONObject(jsonValue).toString(indentSize, false, useTabsForIndentation);
    } else if (json instanceof JSONArray) {
      jsonValue = new JSONArray(jsonValue).toString(indentSize, false, useTabsForIndentation);
    }
    return jsonValue;
  }

  /**
   * Converts the given YAML to JSON.
   * 
   * @param yamlFileURL         The YAML file.
   * @param outputJsonFile      The output JSON file.
   * @param indentSize          The number of spaces to be used when indenting (only for nested content).
   * @param useTabs             Indent content using tabs (only for nested content).
   * 
   * @return The list of converted JSON files (in case the YAML file includes multiple documents,
   * we will have more JSON results). Otherwise, the list will have just one element.
   * 
   * @throws IOException 
   * @throws YAMLWellformedException
   */
  public List<File> convertYamlFileToJson(URL yamlFileURL, File outputJsonFile, int indentSize, boolean useTabs)
      throws IOException, YAMLWellformedException {
    String jsonString = null;
    String yaml = IOUtil.readURL(yamlFileURL, "UTF-8");
    Reader yamlReader = new StringReader(yaml);
    // Parses the whole stream first, so malformed YAML or duplicate keys throw before any folder
    // or file is created.
    List<Object> yamls = YAMLValidator.loadYaml(yamlReader);

    // Parent folders are created only when the output file does not exist yet.
    if (!outputJsonFile.exists()) {
      outputJsonFile.getParentFile().mkdirs();
    }

    List<File> jsonFiles = new ArrayList<File>();
    // Empty input loads zero documents and takes the other branch, which then writes no file and
    // returns an empty list.
    if (yamls.size() == 1) {
      // The single-document case converts the raw text through Jackson, not the object loaded
      // above.
      jsonString = convertYamlToJson(yaml, indentSize, useTabs);
      IOUtil.saveInURLWithUTF8(outputJsonFile.toURI().toURL(), jsonString);
      jsonFiles.add(outputJsonFile);
    } else {
      // This means that the YAML file includes multiple YAML documents,
      // so we're goind to have multiple JSON results and save each one separately.
      jsonFiles = convertMultipleYamlDocuments(yamls, outputJsonFile, indentSize, useTabs);
    }
    return jsonFiles;
  }

  /**
   * Converts a multi-YAML document into more than one JSON file (one for each YAML document).
   * 
   * @param yamls                         The objects which were extracted from the YAML documents.
   * @param basedOnJsonFile               Given JSON file. The converted YAML documents will be saved near this file.
   * @param indentSize                    Indent spaces.
   * @param useTabs                       Use tabs for indent.
   * 
   * @return The list of converted JSON files.
   * @throws IOException 
   */
  public List<File> convertMultipleYamlDocuments(List<Object> yamls, File basedOnJsonFile, int indentSize, boolean useTabs) throws IOException {
    // Numbered results are written next to the given file.
    File folder = basedOnJsonFile.getParentFile();
    int i = 0;
    // 'jsonSchema1.json', 'jsonSchema2.json', etc.
    String jsonFileNameTemplate = basedOnJsonFile.getName().replace(".json", "") + "%d.json";
    File outputJsonFile = null;
    List<File> jsonFiles = new ArrayList<File>();
    // One file is written per loaded document, in document order.
    for (Object yaml : yamls) {
      String json = "";
      if (yaml instanceof Map) {
        // Maps and lists are indented the same way as in convertYamlToJson.
        json = new JSONObject((Map<?, ?>) yaml).toString(indentSize, false, useTabs);
      } else if (yaml instanceof List) {
        json = new JSONArray((List<?>) yaml).toString(indentSize, false, useTabs);
      } else {
        // Scalar documents are written as their plain toString text.
        json = yaml.toString();
      }
      // The pre-increment makes numbering start at 1.
      outputJsonFile = new File(folder, String.format(jsonFileNameTemplate, ++i));
      IOUtil.saveInURLWithUTF8(outputJsonFile.toURI().toURL(), json);
      jsonFiles.add(outputJsonFile);
    }
    return jsonFiles;
  }

  /**
   * Converts the given JSON to YAML.
   * 
   * @param jsonString    JSON string.
   * @return              The YAML.
   * 
   * @throws IOException
   */
  public String convertJsonToYaml(String jsonString) throws IOException {
    try {
      // Parsed with org.json first so that its syntax errors are reported too; the returned value
      // is not used.
      JSONUtil.createJsonInstance(jsonString);   
      JsonNode jsonNodeTree = new ObjectMapper().readTree(jsonString);
      YAMLMapper yamlMapper = new YAMLMapper();
      // Strings are written without quotes wherever YAML allows it.
      yamlMapper.enable(YAMLGenerator.Feature.MINIMIZE_QUOTES);
      // trim drops the trailing line break the generator writes.
      return yamlMapper.writeValueAsString(jsonNodeTree).trim();     
    } catch (JsonProcessingException | JSONException ex) {
      // Both Jackson and org.json parse errors surface as an IOException carrying the original
      // cause.
      throw new IOException(ex);
    }    
  }

  /**
   * Converts the given JSON file to YAML.
   * 
   * @param jsonFileURL           JSON file.
   * @param outputYamlFile        The output YAML file.
   * 
   * @return the saved YAML file
   * 
   * @throws IOException
   */
  public File convertJsonFileToYaml(URL jsonFileURL, File outputYamlFile) throws IOException {
    String json = IOUtil.readURL(jsonFileURL, "UTF-8");
    String yaml = convertJsonToYaml(json);

    // Same rule as for JSON output: folders are created only for a new file.
    if (!outputYamlFile.exists()) {
      outputYamlFile.getParentFile().mkdirs();
    }

    IOUtil.saveInURLWithUTF8(outputYamlFile.toURI().toURL(), yaml);
    return outputYamlFile;
  }
}
