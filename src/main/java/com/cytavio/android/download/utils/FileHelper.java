/*
 * Parses the XML detail file of a point of interest into an ordered list of PoiItemDetailOrder
 * items and attaches the parsed quizzes to the quiz items. getDetailsFromPoiId resolves the path,
 * resets the static result lists and walks the DOM with the recursive parseNodeXml. That walk adds
 * one item for each content element and collects question and answer elements into the current
 * Quizz. Each type-2 item then receives the next quiz in document order. All state is static, so
 * every call returns the same list object, and the next call empties it.
 */
package com.cytavio.android.download.utils;

import android.util.Log;

import com.cytavio.android.R;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.download.model.Answer;
import com.cytavio.android.download.model.PoiItemDetailOrder;
import com.cytavio.android.download.model.Quizz;
import com.cytavio.android.utils.TracksZippedFileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileHelper {
    /**
     * The quiz being filled inside a quizz element; a new object replaces it each time a quizz
     * element opens.
     */
    static Quizz quizzs = new Quizz();
    /**
     * Answers of the current quiz; replaced at each quizz start, so finished quizzes keep their
     * own lists.
     */
    static ArrayList<Answer> answers = new ArrayList<>();
    /**
     * Result list returned to callers; each parse clears and refills this same object rather than
     * making a new one.
     */
    static ArrayList<PoiItemDetailOrder> poiItemDetailOrders = new ArrayList<>();

    /**
     * Finished quizzes, in the order their quizz elements close.
     */
    static ArrayList<Quizz> quizArrayList = new ArrayList<>();

    /**
     * Reads line by line and appends "\n" after each line, so "a\r\nb" becomes "a\nb\n". Closing
     * the reader also closes iStream.
     */
    public static String convertStreamToString(InputStream iStream)
            throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                iStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Only resolves and logs the path; no file is read.
     */
    public static String getStringFromPoiId(String reference, String strId) throws Exception {
        String filePath = TracksZippedFileHelper.getPoiDetailPath(reference, strId);
        Log.i("filePath", "===>" + filePath);

        return filePath;
    }

    public static ArrayList<PoiItemDetailOrder> getDetailsFromPoiId(String reference, String strId) throws Exception {
        String filePath = TracksZippedFileHelper.getPoiDetailPath(reference, strId);
        Log.i("filePath", "===>" + filePath);
        try {
            // Only these two lists are cleared here; quizzs and answers are replaced when a quizz
            // element opens.
            poiItemDetailOrders.clear();
            quizArrayList.clear();
            File inputFile = new File(filePath);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the parser does not support these features
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            // parse throws on a missing file or malformed XML; the outer catch logs the message
            // and rethrows the same exception.
            Document doc = builder.parse(inputFile);
            if (doc.hasChildNodes()) {
                // The document's children include the root element, so the walk begins at the xml
                // element itself.
                parseNodeXml(doc.getChildNodes());
            }

            Log.i("quizzs", "==>" + quizArrayList.size());
            for (int i = 0; i < quizArrayList.size(); i++) {
                Log.i("quizzs", "==>" + String.valueOf(quizArrayList.get(i)));
            }

            // Quiz items and parsed quizzes must match in number. An extra quiz item throws, and
            // the catch below passes the exception on to the caller.
            if (poiItemDetailOrders != null) {
                int indexQuiz = 0;
                // Example: items of types 1, 2, 0, 2 with two parsed quizzes get quiz 0 on the
                // second item and quiz 1 on the fourth. Surplus quizzes are left unused. The count
                // lines up only when the element name matched by R.string.quizz agrees with the
                // literal "quizz" that records quizzes.
                for (PoiItemDetailOrder poiItemDetailOrder : poiItemDetailOrders) {
                    // type 2 is a quiz, filled with the parsed quizzes in order
                    if (poiItemDetailOrder.getType() == 2) {
                        Log.i("quizArrayList", "===" + String.valueOf(quizArrayList.get(indexQuiz)) + " i ==" + indexQuiz);
                        poiItemDetailOrder.setData(quizArrayList.get(indexQuiz));
                        indexQuiz++;
                    }
                }
            }


        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.i("getStringFromFile", "==>" + e.getMessage());
            throw e;
        }
        // The shared static list itself, not a copy.
        return poiItemDetailOrders;
    }


    /**
     * Visits nodes in document order and recurses into children after handling the node itself.
     * Nested content elements therefore become items too, placed after their parent's item. Only
     * element nodes count; text and comment nodes are skipped at this level.
     */
    public static void parseNodeXml(NodeList nodeList) {
        for (int count = 0; count < nodeList.getLength(); count++) {
            Node tempNode = nodeList.item(count);
            // make sure it's element node.
            if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
                Log.i("tempNode", "==>" + tempNode.getNodeName() + "OPEN");
                // Fresh objects are made before the children are visited, so the question and
                // answer elements inside fill this quiz and not the previous one.
                if (tempNode.getNodeName().equalsIgnoreCase("quizz")) {
                    answers = new ArrayList<>();
                    quizzs = new Quizz();
                }
                // Containers (xml, poi, poi_full_html), br and quiz parts never become items; the
                // else branch only takes the question text from them.
                if (!tempNode.getNodeName().equalsIgnoreCase("xml") && !tempNode.getNodeName().equalsIgnoreCase("poi")
                        && !tempNode.getNodeName().equalsIgnoreCase("br")
                        && !tempNode.getNodeName().equalsIgnoreCase("poi_full_html")
                        && !tempNode.getNodeName().equalsIgnoreCase("question")
                        && !tempNode.getNodeName().equalsIgnoreCase("answer")) {

                    PoiItemDetailOrder poiItemDetailOrder = new PoiItemDetailOrder();

                    String typeNode = tempNode.getNodeName();
                    Log.i("typeNode", "   " + typeNode.toString());
                    // types: 0 image, 1 text, 2 quiz, 3 video, 4 panorama, 5 audio, 6 still360
                    if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.image))) {
                        poiItemDetailOrder.setType(0);

                    } else if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.text))) {
                        poiItemDetailOrder.setType(1);
                    } else if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.old_text))) {
                        poiItemDetailOrder.setType(1);
                    } else if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.quizz))) {
                        poiItemDetailOrder.setType(2);
                    } else if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.video))) {
                        poiItemDetailOrder.setType(3);
                    } else if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.panorama))) {
                        poiItemDetailOrder.setType(4);

                    } else if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.audio))) {
                        poiItemDetailOrder.setType(5);
                    } else if (typeNode.equalsIgnoreCase(MhikesApplication.getInstance().getResources().getString(R.string.still360))) {
                        poiItemDetailOrder.setType(6);

                    }

                    if (tempNode.getNodeName().equalsIgnoreCase("quizz")) {
                        // A quiz item starts with empty data; getDetailsFromPoiId later replaces
                        // it with the parsed Quizz.
                        poiItemDetailOrder.setData("");
                    } else {
                        // getTextContent joins the text of all descendants, so inner markup is
                        // flattened: <text>a<br/>b</text> gives "ab".
                        poiItemDetailOrder.setData(tempNode.getTextContent());
                    }
                    poiItemDetailOrders.add(poiItemDetailOrder);
                } else {
                    if (tempNode.getNodeName().equalsIgnoreCase("question")) {
                        // A second question in the same quiz overwrites the first.
                        quizzs.setQuestion(tempNode.getTextContent());
                    }
                }


                if (tempNode.hasAttributes()) {
                    Log.i("tempNode", "hasAttribute==>" + tempNode.getNodeName());
                    // get attributes names and values
                    NamedNodeMap nodeMap = tempNode.getAttributes();
                    // Each attribute of an answer element makes one Answer, with the attribute
                    // value as its type and the element text as its data. An answer with two
                    // attributes yields two answers with the same text, and one with no attributes
                    // yields none.
                    for (int i = 0; i < nodeMap.getLength(); i++) {
                        Node node = nodeMap.item(i);
                        if (!tempNode.getNodeName().equalsIgnoreCase("xml") && !tempNode.getNodeName().equalsIgnoreCase("poi")
                                && !tempNode.getNodeName().equalsIgnoreCase("poi_full_html")) {
                            if (tempNode.getNodeName().equalsIgnoreCase("answer")) {
                                Answer answer = new Answer();
                                answer.setType(node.getNodeValue());
                                answer.setData(tempNode.getTextContent());
                                answers.add(answer);


                            }


                        }


                    }
                }

                if (tempNode.hasChildNodes()) {
                    // loop again if has child nodes
                    parseNodeXml(tempNode.getChildNodes());
                }

                Log.i("tempNode", "==>" + tempNode.getNodeName() + "CLOSE");
                // Runs after the children, so the quiz already holds its question and answers. The
                // answers are set only when at least one was found; otherwise Quizz keeps its own
                // default.
                if (tempNode.getNodeName().equalsIgnoreCase("quizz")) {
                    Log.i("parseNodeXml", "************");
                    for (Answer answer : answers) {
                        Log.i("parseNodeXml", "answer  " + answer.toString());
                    }
                    Log.i("parseNodeXml", "************");
                    Log.i("parseNodeXml", "===>" + answers.size());
                    if (answers.size() > 0) {
                        quizzs.setAnswers(answers);
                    }
                    Log.i("parseNodeXml", "===>" + quizzs.getQuestion());
                    Log.i("parseNodeXml", "setAnswers===>" + quizzs.getAnswers());
                    Log.i("parseNodeXml", "************  quizzs " + quizzs.toString());
                    // Every closed quizz element adds one entry, so the count matches the quizz
                    // elements in the file.
                    quizArrayList.add(quizzs);
                    Log.i("parseNodeXml", "************");
                    for (Quizz quizz : quizArrayList) {
                        Log.i("parseNodeXml", "quizz  " + quizz.toString());
                    }
                    Log.i("parseNodeXml", "************");


                }
            }
        }
    }


}
