package edu.bu.signstream.common.util.signbank;

import edu.bu.signstream.common.files.SSResources;
import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.Version;
import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;
import edu.bu.signstream.grepresentation.view.signbank.SignBankMainGloss;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;
import edu.bu.signstream.grepresentation.view.signbank.SignBankVariant;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The SignBankParser object parses the sign bank XML file(s).
 */
public class SignBankParser {

    public static Logger logger = Logger.getLogger("edu.bu.signstream.ui");

    /**
     * Creates a resource collection and parses the sign bank XML file(s).
     * 
     * @param parent Parent JFrame for sign bank version error popups.
     * @param showVersionError Flag indicating whether or not to show version error popups.
     * 
     * @return SignBankCollection object that contains the parsed sign bank XML file(s).
     */
    public SignBankCollection parseSignBank(JFrame parent, boolean showVersionError) {
        // Resources must be collected before parsing because parsing filters the resource
        // collection down to the sign banks this version can read.
        SignBankResourceCollection resourceCollection = createSignBankResourceCollection();
        SignBankCollection collection = createSignBankCollection(parent, resourceCollection, showVersionError);
        logger.log(Level.INFO, "Finished parsing sign bank.");
        return collection;
    }

    /**
     * Creates a collection of the currently installed sign bank XML file(s).
     * 
     * @return SignBankResourceCollection object that contains the currently installed sign bank XML file(s).
     */
    private SignBankResourceCollection createSignBankResourceCollection() {
        // The returned collection is never null; on a missing directory or an unreadable
        // priorities file it is returned without a resources list being set here.
        SignBankResourceCollection resourceCollection = new SignBankResourceCollection();
        ArrayList<SignBankResource> resourcesList = new ArrayList<SignBankResource>();
        File signBankDir = new File(Util.SIGN_BANK_DIR);
        logger.log(Level.INFO, "Accessing sign bank directory: " + signBankDir);
        // Without the sign bank directory nothing is listed and the collection is returned as
        // created.
        if (signBankDir.exists() && signBankDir.isDirectory()) {
            String prioritiesListStringPath = Util.SIGN_BANK_DIR + "/" + Util.SIGN_BANK_PRIORITIES_FILE;
            File prioritiesListFile = new File(prioritiesListStringPath);
            // A missing priorities file is only logged; the parse below then fails with an
            // IOException, doc stays null, and the method returns early.
            if (!prioritiesListFile.exists()) {
                logger.log(Level.INFO, "Priorities file does not exist: " + prioritiesListFile);
            }

            logger.log(Level.INFO, "Reading priorities file: " + prioritiesListFile);
            ArrayList<String> signBankFileNamesByPriority = new ArrayList<String>();
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = null;
            Document doc = null;

            try {
                // Do not resolve external entities.
                docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                docFactory.setExpandEntityReferences(false);
                docBuilder = docFactory.newDocumentBuilder();
                doc = docBuilder.parse(prioritiesListFile);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                SS3SignStreamApplication.logger.log(Level.SEVERE, "Exception", e);
            } catch (SAXException e) {
                e.printStackTrace();
                SS3SignStreamApplication.logger.log(Level.SEVERE, "Exception", e);
            } catch (IOException e) {
                e.printStackTrace();
                SS3SignStreamApplication.logger.log(Level.SEVERE, "Exception", e);
            }

            logger.log(Level.INFO, "Parsing priorities file: " + prioritiesListFile);
            // Any parse or configuration failure above leaves doc null, so no sign banks are
            // listed.
            if (doc == null) {
                return resourceCollection;
            }
            NodeList priorityFilesNodeList = doc.getElementsByTagName("PRIORITY_FILES");
            Element priorityFilesElement = (Element) priorityFilesNodeList.item(0);
            // A priorities file without a PRIORITY_FILES element yields no resources.
            if (priorityFilesElement == null) {
                return resourceCollection;
            }

            // Parse the <FILE> elements in this priority levels document.
            NodeList fileNodeList = priorityFilesElement.getElementsByTagName("FILE");
            // File names are kept in the document order of the FILE elements, which later decides
            // which sign bank wins when labels collide.
            for (int i = 0; i < fileNodeList.getLength(); i++) {
                Element fileElement = (Element) fileNodeList.item(i);
                String fileName = fileElement.getAttribute("NAME").trim();
                String filePriority = fileElement.getAttribute("PRIORITY");
                // Add the sign bank resource name to the resources list.
                signBankFileNamesByPriority.add(fileName);
            }
            logger.log(Level.INFO, "Creating resource collection from file list: " + signBankFileNamesByPriority);

            for (String signBankFileName : signBankFileNamesByPriority) {
                // The suffix check is case-sensitive, so a name ending in ".XML" is skipped.
                if (!(signBankFileName.endsWith(".xml"))) {
                    continue;
                }
                String stringPath = Util.SIGN_BANK_DIR + "/" + signBankFileName;
                File file = new File(stringPath);
                logger.log(Level.INFO, "Trying to access resource from file: " + file);
                // Listed files that are not present on disk are skipped without a warning.
                if (!(file.exists())) {
                    continue;
                }
                logger.log(Level.INFO, "Creating sign bank resource from file: " + file);
                // The file name, not the path, is what later matches a SIGNBANK element back to
                // its resource through RESOURCE_FILENAME.
                SignBankResource resource = new SignBankResource(signBankFileName, file.getAbsolutePath());
                resourcesList.add(resource);
                logger.log(Level.INFO, "Created sign bank resource from file: " + file);
            }
            resourceCollection.setResourcesList(resourcesList);
        }
        logger.log(Level.INFO, "Finished creating sign bank resource collection.");
        return resourceCollection;
    }

    /**
     * Creates an XML DOM document of the sign bank XML file(s) that are parseable by the
     * current version of SignStream. Updates the resource collection with the sign bank resources that
     * are parseable by the current version of SignStream.
     * 
     * @param resourceCollection Collection of the currently installed sign bank(s).
     * @param showVersionError Flag indicating whether or not to show version error popups.
     * 
     * @return XML DOM document whose <SIGNBANKS> root contains the <SIGNBANK> nodes from sign bank XML file(s).
     */
    private Document createSignBanksDocument(JFrame parent, SignBankResourceCollection resourceCollection, boolean showVersionError)
        throws ParserConfigurationException, SAXException, IOException {

        // The returned document is built in reverse priority order, and the resource collection is
        // replaced with only the accepted resources in that same order.
        ArrayList<SignBankResource> resources = resourceCollection.getResourcesList();
        ArrayList<SignBankResource> updatedResourcesList = new ArrayList<SignBankResource>();

        // Reverse the resource order.
        Collections.reverse(resources);

        // Both bounds come from the application info properties; if that file cannot be read, the
        // bound string stays null.
        String signbankMinVersionStr = null;
        try {
            Properties properties = new Properties();
            InputStream input = new FileInputStream(SSResources.infoPath);
            properties.load(input);
            signbankMinVersionStr = properties.getProperty("signbank_schema_min_version");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String signbankMaxVersionStr = null;
        try {
            Properties properties = new Properties();
            InputStream input = new FileInputStream(SSResources.infoPath);
            properties.load(input);
            signbankMaxVersionStr = properties.getProperty("signbank_schema_max_version");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Version signBankMinVersion = new Version(signbankMinVersionStr);
        Version signBankMaxVersion = new Version(signbankMaxVersionStr);

        // One builder is reused for every sign bank file, so every file is parsed with external
        // entities disabled.
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities.
        docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        docFactory.setExpandEntityReferences(false);
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        Document doc = docBuilder.newDocument();
        Element rootSetElement = doc.createElement("SIGNBANKS");
        // Every accepted SIGNBANK is imported under this single root so the collection parser can
        // walk them all at once.
        Node rootSetNode = doc.appendChild(rootSetElement);

        File resourceFile = null;
        Document document = null;
        // A temporary node for import <SIGNBANK> node.
        Node tempNode = null;
        // Each file gets its own try block, so one unreadable file does not stop the others; a
        // skipped file is also left out of the updated resource list.
        for (SignBankResource resource : resources) {
            resourceFile = new File(resource.getSignBankAbsolutePath());

            try {
                document = docBuilder.parse(resourceFile);
            } catch (SAXException | IOException e) {
                // This resource is causing a problem, skip it.
                System.out.println("Could not parse resource file: " + resourceFile);
                System.out.println("Skipping resource file: " + resourceFile);
                continue;
            }

            // Append all <SIGNBANK> nodes that are parseable.
            tempNode = doc.importNode(document.getElementsByTagName("SIGNBANK").item(0), true);

            // Add the resource filename attribute to the <SIGNBANK> node.
            String resourceFileName = resource.getSignBankFileName();
            ((Element) tempNode).setAttribute("RESOURCE_FILENAME", resourceFileName);

            // SIGN BANK VERSION HANDLER
            String signBankCurrentVersionStr = null;
            // These flags are reset for each resource so that one rejected file does not affect
            // the next.
            boolean signBankVersionTooHigh = false;
            boolean signBankVersionTooLow = false;
            boolean cannotParseSignBank = false;

            // Extract <SIGNBANK> SCHEMA_VERSION attribute
            Node schemaVersion = tempNode.getAttributes().getNamedItem("SCHEMA_VERSION");

            // Check if there is a <SIGNBANK> SCHEMA_VERSION attribute
            if (schemaVersion != null) {
                // A SIGNBANK with no SCHEMA_VERSION attribute skips the version check entirely and
                // is always accepted.
                String nodeValue = schemaVersion.getNodeValue();

                // The nodeValue should not be blank
                if (!nodeValue.isBlank()) {
                    signBankCurrentVersionStr = nodeValue;
                }

                Version signBankCurrentVersion = null;

                // A blank version is treated as the minimum version, so it passes the lower bound.
                // It is still compared against the maximum.
                if (signBankCurrentVersionStr == null) {
                    // If the SCHEMA_VERSION attribute is blank,
                    // assume it is compatible with the minimum version required by
                    // this version of SignStream.
                    signBankCurrentVersion = new Version(signbankMinVersionStr);
                } else {
                    // If a SCHEMA_VERSION attribute was specified in the signbank,
                    // compare versions normally
                    signBankCurrentVersion = new Version(signBankCurrentVersionStr);
                }

                // The upper bound is tested first, so only one reason is ever recorded for a
                // rejected sign bank.
                if (signBankCurrentVersion.greaterThanCompatible(signBankMaxVersion)) {
                    cannotParseSignBank = true;
                    signBankVersionTooHigh = true;
                } else if (signBankCurrentVersion.lessThanCompatible(signBankMinVersion)) {
                    cannotParseSignBank = true;
                    signBankVersionTooLow = true;
                }
            }

            // If cannot parse a signbank, show a warning popup
            if (cannotParseSignBank && showVersionError) {
                String failure = "Your current version of SignStream is unable to parse the installed " + resourceFileName;
                String reason = null;

                if (signBankVersionTooHigh) {
                    reason = "Reason: the " + resourceFileName + " is too new. Upgrade SignStream to use this sign bank.";
                }

                if (signBankVersionTooLow) {
                    reason = "Reason: the " + resourceFileName + " is too old. Upgrade the SignBank in order to use it.";
                }

                // The dialog is modal, so each rejected sign bank blocks until the user presses OK
                // before the next file is examined.
                showPopup(parent, failure, reason);
                continue;
            }

            // Safe to append the signbank
            if (!cannotParseSignBank) {
                // Adding corresponding resource to updatedResourcesList
                updatedResourcesList.add(resource);

                // Adding parseable signbanks to SIGNBANKS DOM
                rootSetNode.appendChild(tempNode);
            }
        }

        // Overwrite old resources list with a new filtered list that
        // contains only parseable resources.
        resourceCollection.setResourcesList(updatedResourcesList);

        logger.log(Level.INFO, "Ready to parse sign bank.");
        return doc;
    }

    /**
     * @return the trimmed text of the first {@code tagName} element under {@code parent}, or "" when there is none
     */
    private static String childText(Element parent, String tagName) {
        // getElementsByTagName searches all descendants, so a nested element with the same tag can
        // be returned if it comes first in document order.
        Element child = (Element) parent.getElementsByTagName(tagName).item(0);
        // Returning "" instead of null lets callers compare and store the result without null
        // checks.
        return child == null ? "" : child.getTextContent().trim();
    }

    /**
     * Displays a Popup with an OK button
     * 
     * @param parent The JFrame to display the popup on top of.
     * @param failure Main message displayed on the popup.
     * @param reason Sub-message that goes under the Main message.
     */
    private void showPopup(JFrame parent, String failure, String reason) {
        JLabel failureLabel = new JLabel(failure);
        JLabel reasonLabel = new JLabel(reason);

        // The dialog is modal; setVisible(true) below does not return until OK hides it.
        final JDialog dialog = new JDialog(parent, true);
        dialog.setTitle("Warning message");
        final JPopupMenu popupMenu = new JPopupMenu();
        final JButton okBtn = new JButton("OK");

        JPanel msgPanel = new JPanel(); // The popup will be filed with this panel.
        GridBagConstraints gbc = new GridBagConstraints();
        msgPanel.setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.WEST;
        // The gridwidth of 3 and the column changes below carry over between add calls because the
        // same constraints object is reused.
        gbc.gridwidth = 3;

        // failure Label
        gbc.gridx = 0;
        gbc.gridy = 0;
        msgPanel.add(new JLabel(" "), gbc);

        gbc.gridy = 1;
        msgPanel.add(failureLabel, gbc);

        // reason Label
        gbc.gridy = 2;
        gbc.gridx = 0;
        msgPanel.add(reasonLabel, gbc);

        // Spacer
        gbc.gridy = 3;
        // From here on, column 2 with an EAST anchor also applies to the OK button and the bottom
        // padding, placing the button at the right.
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.EAST;
        msgPanel.add(new JLabel(" "), gbc);

        // OK button
        gbc.gridy = 4;
        msgPanel.add(okBtn, gbc);
        // Padding under the button
        gbc.gridy = 5;
        msgPanel.add(new JLabel(" "), gbc);

        // Add an action listener to the OK button.
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Close the dialog
                dialog.setVisible(false);
            }
        });

        // Make OK selected by default
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                okBtn.requestFocus();
            }
        });

        Dimension d = new Dimension();

        // The extra 30 by 20 pixels leave room around the panel for the dialog borders and title
        // bar.
        int width = msgPanel.getPreferredSize().width + 30;
        int height = msgPanel.getPreferredSize().height + 20;
        d.setSize(width, height);

        // Setting the min and preffered size of the dialog to fit the message
        dialog.setMinimumSize(d);
        dialog.setPreferredSize(d);

        dialog.getContentPane().add(msgPanel);
        dialog.setLocation(250, 250);
        // setLocationRelativeTo sets the final position and replaces the fixed location set just
        // before; a null parent centres the dialog on screen.
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    /**
     * Creates a collection of sign bank XML file(s).
     * 
     * @param parent Parent JFrame for sign bank version error popups.
     * @param resourceCollection Collection of the currently installed sign bank(s).
     * @param showVersionError Flag indicating whether or not to show version error popups.
     * 
     * @return SignBankCollection object that contains a collection of sign bank XML file(s).
     */
    private SignBankCollection createSignBankCollection(JFrame parent, SignBankResourceCollection resourceCollection, boolean showVersionError) {

        Document doc = null;

        try {
            // The resource collection is filtered inside this call, so resources read below
            // contain only accepted sign banks.
            doc = createSignBanksDocument(parent, resourceCollection, showVersionError);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            SS3SignStreamApplication.logger.log(Level.SEVERE, "Exception", e);
        } catch (SAXException e) {
            e.printStackTrace();
            SS3SignStreamApplication.logger.log(Level.SEVERE, "Exception", e);
        } catch (IOException e) {
            e.printStackTrace();
            SS3SignStreamApplication.logger.log(Level.SEVERE, "Exception", e);
        }

        SignBankCollection collection = new SignBankCollection(resourceCollection);
        ArrayList<SignBankResource> resources = resourceCollection.getResourcesList();

        logger.log(Level.INFO, "Parsing sign bank.");
        HashMap<String, SignBankMainGloss> mainGlosses = collection.getMainGlossesList();
        SignBankResource resource = null;
        SignBankMainGloss mainGloss = null;
        SignBankVariant variant = null;
        SignBankOccurrence occurrence = null;

        // Parse XML DOM document
        NodeList signBanksNodeList = doc.getElementsByTagName("SIGNBANKS");
        Element signBanksElement = (Element) signBanksNodeList.item(0);
        if (signBanksElement == null) {
            // Callers must handle a null result here.
            return null;
        }

        NodeList signBankNodeList = signBanksElement.getElementsByTagName("SIGNBANK");
        // SIGNBANK elements come in reverse priority order, so the sign bank listed first in the
        // priorities file is processed last.
        for (int i = 0; i < signBankNodeList.getLength(); i++) {
            Element signBankElement = (Element) signBankNodeList.item(i);

            // Store signbank metadata
            String signBankAuthor = signBankElement.getAttribute("AUTHOR").trim();
            String dateCreated = signBankElement.getAttribute("DATE_CREATED").trim();
            String dateModified = signBankElement.getAttribute("DATE_MODIFIED").trim();
            String redirect = signBankElement.getAttribute("REDIRECT").trim();
            String resourceFileName = signBankElement.getAttribute("RESOURCE_FILENAME").trim();

            // Get resource using the resource filename.
            for (SignBankResource res : resources) {
                // The match uses the trimmed RESOURCE_FILENAME, which was set from the untrimmed
                // resource file name.
                if (res.getSignBankFileName().equals(resourceFileName)) {
                    resource = res;
                    break;
                }
            }

            // Metadata is stored only when a matching resource is found.
            if (resource != null) {
                // Store metadata on the resource.
                resource.setSignBankAuthor(signBankAuthor);
                resource.setDateCreated(dateCreated);
                resource.setDateModified(dateModified);
                resource.setRedirect(redirect);
            }

            // Parse the <MAIN_GLOSSES> element in a sign bank document.
            NodeList mainGlossesNodeList = signBankElement.getElementsByTagName("MAIN_GLOSSES");
            Element mainGlossesElement = (Element) mainGlossesNodeList.item(0);
            if (mainGlossesElement != null) {
                // Parse the <MAIN_GLOSS> elements in a sign bank document.
                NodeList mainGlossNodeList = mainGlossesElement.getElementsByTagName("MAIN_GLOSS");
                for (int j = 0; j < mainGlossNodeList.getLength(); j++) {
                    Element mainGlossElement = (Element) mainGlossNodeList.item(j);
                    // A missing attribute reads as "", never null, so trim is always safe here.
                    String mainGlossID = mainGlossElement.getAttribute("ID").trim();
                    String defaultVariantID = mainGlossElement.getAttribute("DEFAULT_VARIANT_ID").trim();
                    NodeList mainGlossLabelNodeList = mainGlossElement.getElementsByTagName("LABEL");
                    Element mainGlossLabelElement = (Element) mainGlossLabelNodeList.item(0);
                    // A MAIN_GLOSS without a LABEL is skipped entirely, including all its
                    // variants.
                    if (mainGlossLabelElement != null) {
                        String mainGlossLabel = mainGlossLabelElement.getTextContent().trim();
                        // Main glosses are merged across sign banks by trimmed label. The first
                        // one seen keeps its ID, but each later one overwrites the default variant
                        // ID. For example, if two files define "BOOK", the file listed first in
                        // the priorities file is processed last, so its default variant ID is the
                        // one kept.
                        if (mainGlosses.get(mainGlossLabel) != null) {
                            // Reuse the main gloss already stored under this label.
                            mainGloss = mainGlosses.get(mainGlossLabel);
                        } else {
                            mainGloss = new SignBankMainGloss(mainGlossID, mainGlossLabel, defaultVariantID);
                            mainGlosses.put(mainGloss.getMainGlossLabel(), mainGloss);
                        }
                        mainGloss.setDefaultVariantID(defaultVariantID);
                        HashMap<String, SignBankVariant> variants = mainGloss.getVariantsList();

                        // Parse the <VARIANTS> elements in a main gloss.
                        NodeList variantsNodeList = mainGlossElement.getElementsByTagName("VARIANTS");
                        Element variantsElement = (Element) variantsNodeList.item(0);
                        if (variantsElement != null) {

                            // Parse the <VARIANT> element in a sign bank document.
                            NodeList variantNodeList = variantsElement.getElementsByTagName("VARIANT");
                            for (int k = 0; k < variantNodeList.getLength(); k++) {
                                Element variantElement = (Element) variantNodeList.item(k);
                                String variantID = variantElement.getAttribute("ID").trim();
                                String defaultOccurrenceID = variantElement.getAttribute("DEFAULT_OCCURRENCE_ID").trim();
                                String occurrenceCount = variantElement.getAttribute("OCCURRENCE_COUNT").trim();
                                // Variants without a LABEL all share the "" key and are merged
                                // into one variant.
                                String variantLabel = childText(variantElement, "LABEL");

                                // As with main glosses, the variant created first keeps its ID and
                                // occurrence count, while the default occurrence ID is overwritten
                                // by each later variant with the same label.
                                if (variants.get(variantLabel) != null) {
                                    // Reuse the variant already stored under this label.
                                    variant = variants.get(variantLabel);
                                } else {
                                    variant = new SignBankVariant(mainGloss, variantID, variantLabel, defaultOccurrenceID, occurrenceCount);
                                    variants.put(variant.getVariantLabel(), variant);
                                }
                                variant.setDefaultOccurrenceID(defaultOccurrenceID);

                                HashMap<String, SignBankOccurrence> occurrences = variant.getOccurrencesList();

                                // Parse the <OCCURRENCES> elements in a variant.
                                NodeList occurrencesNodeList = variantElement.getElementsByTagName("OCCURRENCES");
                                Element occurrencesElement = (Element) occurrencesNodeList.item(0);
                                if (occurrencesElement != null) {
                                    // Parse the <OCCURRENCE> elements in a variant.
                                    NodeList occurrenceNodeList = occurrencesElement.getElementsByTagName("OCCURRENCE");
                                    for (int l = 0; l < occurrenceNodeList.getLength(); l++) {
                                        Element occurrenceElement = (Element) occurrenceNodeList.item(l);
                                        String occurrenceID = occurrenceElement.getAttribute("ID").trim();

                                        // If default occurrence id does not exist and this is the first occurrence,
                                        // set it as the default occurrence id.
                                        if ((defaultOccurrenceID == null || defaultOccurrenceID.isEmpty()) && l == 0) {
                                            variant.setDefaultOccurrenceID(occurrenceID);
                                        }

                                        String domStartHS = childText(occurrenceElement, "D_START_HS");
                                        String nondomStartHS = childText(occurrenceElement, "ND_START_HS");
                                        String domEndHS = childText(occurrenceElement, "D_END_HS");
                                        String nondomEndHS = childText(occurrenceElement, "ND_END_HS");

                                        ArrayList<String> imageURLList = new ArrayList<String>();
                                        String startURL = null;
                                        String endURL = null;
                                        // An image with an ORDER is placed by number; all images
                                        // are also kept in listed order for when no image has an
                                        // ORDER.
                                        HashMap<Integer, String> orderedImageURLList = new HashMap<Integer, String>();
                                        HashMap<Integer, String> orderedVideoURLList = new HashMap<Integer, String>();

                                        Element imagesElement = (Element) occurrenceElement.getElementsByTagName("IMAGES").item(0);
                                        if (imagesElement != null) {
                                            NodeList imagesNodeList = imagesElement.getElementsByTagName("IMAGE");
                                            for (int m = 0; m < imagesNodeList.getLength(); m++) {
                                                Element imageNode = (Element) imagesNodeList.item(m);
                                                String imageID = imageNode.getAttribute("ID").trim();
                                                String imageOrder = imageNode.getAttribute("ORDER").trim();
                                                String imageURL = imageNode.getAttribute("URL").trim();
                                                // A non-numeric ORDER makes parseInt throw
                                                // NumberFormatException, which is not caught here
                                                // and ends the whole parse. When two images share an
                                                // ORDER, the later image replaces the earlier one.
                                                if (imageOrder != null && !imageOrder.isEmpty()) {
                                                    orderedImageURLList.put(Integer.parseInt(imageOrder), imageURL);
                                                }
                                                imageURLList.add(imageURL);
                                                // If several images are typed START or END, the last
                                                // one listed wins. If none is, the URL stays null.
                                                if (imageNode.getAttribute("TYPE").trim().equals("START")) {
                                                    startURL = imageURL;
                                                } else if (imageNode.getAttribute("TYPE").trim().equals("END")) {
                                                    endURL = imageURL;
                                                }
                                            }
                                        }

                                        ArrayList<String> videoURLList = new ArrayList<String>();
                                        Element videosElement = (Element) occurrenceElement.getElementsByTagName("VIDEOS").item(0);
                                        if (videosElement != null) {
                                            NodeList videosNodeList = videosElement.getElementsByTagName("VIDEO");
                                            for (int m = 0; m < videosNodeList.getLength(); m++) {
                                                Element videoNode = (Element) videosNodeList.item(m);
                                                String videoID = videoNode.getAttribute("ID").trim();
                                                String videoURL = videoNode.getAttribute("URL").trim();
                                                videoURLList.add(videoURL);
                                            }
                                        }

                                        String participant = childText(occurrenceElement, "PARTICIPANT");
                                        String signType = childText(occurrenceElement, "SIGN_TYPE");
                                        String twoHanded = childText(occurrenceElement, "TWO_HANDED");
                                        String passiveBaseArm = childText(occurrenceElement, "PASSIVE_BASE_ARM");
                                        String markedHands = childText(occurrenceElement, "MARKED_HANDS");
                                        String leftRightHS = childText(occurrenceElement, "LEFT_RIGHT_HS");
                                        String startEndHS = childText(occurrenceElement, "START_END_HS");
                                        String startEndLeftHS = childText(occurrenceElement, "START_END_LEFT_HS");
                                        String startEndRightHS = childText(occurrenceElement, "START_END_RIGHT_HS");

                                        // Fingerspelled and compound signs are not added.
                                        if (!signType.equals("FINGERSPELLED") && !signType.equals("COMPOUND")) {
                                            occurrence = new SignBankOccurrence(variant, occurrenceID);

                                            occurrence.setDomStartHS(domStartHS);
                                            occurrence.setNondomStartHS(nondomStartHS);
                                            occurrence.setDomEndHS(domEndHS);
                                            occurrence.setNondomEndHS(nondomEndHS);

                                            ArrayList<Integer> order = new ArrayList<Integer>(orderedImageURLList.keySet());
                                            // If any image has an ORDER, only ordered images
                                            // become frames, sorted by number. For example,
                                            // A(ORDER=2), B(no ORDER) and C(ORDER=1) give frames
                                            // C, A, and B is left out.
                                            if (!order.isEmpty()) {
                                                Collections.sort(order);
                                                for (int m = 0; m < order.size(); m++) {
                                                    Integer key = order.get(m);
                                                    String url = orderedImageURLList.get(key);
                                                    occurrence.addFrameImageURL(url);
                                                }
                                            } else {
                                                // No order is specified so just add images according to how
                                                // they are listed.
                                                for (int m = 0; m < imageURLList.size(); m++) {
                                                    String url = imageURLList.get(m);
                                                    occurrence.addFrameImageURL(url);
                                                }
                                            }

                                            // Videos keep the order in which they are listed and
                                            // have no ORDER handling.
                                            for (int m = 0; m < videoURLList.size(); m++) {
                                                String url = videoURLList.get(m);
                                                occurrence.addSignVideoURL(url);
                                            }

                                            // The start and end URLs may be null when no image
                                            // carries that TYPE.
                                            occurrence.addStartImageURL(startURL);
                                            occurrence.addEndImageURL(endURL);
                                            occurrence.setParticipant(participant);
                                            occurrence.setSignType(signType);
                                            occurrence.setTwoHanded(twoHanded);
                                            occurrence.setPassiveBaseArm(passiveBaseArm);
                                            occurrence.setMarkedHands(markedHands);
                                            occurrence.setLeftRightHS(leftRightHS);
                                            occurrence.setStartEndHS(startEndHS);
                                            occurrence.setStartEndLeftHS(startEndLeftHS);
                                            occurrence.setStartEndRightHS(startEndRightHS);
                                            // The trimmed RESOURCE_FILENAME records which sign
                                            // bank the occurrence came from, since variants and
                                            // main glosses can be shared across sign banks.
                                            occurrence.setSignBankResourceFileName(resourceFileName);

                                            // Occurrences are keyed by ID, so a later occurrence
                                            // with the same ID within the merged variant replaces
                                            // the earlier one.
                                            occurrences.put(occurrence.getOccurrenceID(), occurrence);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

        // This stores the already filtered list again, leaving the collection with the accepted
        // resources in reverse priority order.
        resourceCollection.setResourcesList(resources);

        return collection;
    }
}
