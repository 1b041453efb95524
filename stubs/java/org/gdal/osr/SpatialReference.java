package org.gdal.osr;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for GDAL's SpatialReference (the Maven Central jar needs GDAL's JNI library, which
 * neither Maven Central nor Debian serves): a pure Java reader of WKT coordinate system text
 * (as in .prj files) with the look-ups the app calls. Names are matched ignoring case, as GDAL does.
 */
public class SpatialReference {

    private static class Node {
        String value;
        final List<Node> children = new ArrayList<Node>();

        Node(String value) {
            this.value = value;
        }
    }

    private Node root;
    private String text;
    private int pos;

    public SpatialReference() {
    }

    public SpatialReference(String wkt) {
        ImportFromWkt(wkt);
    }

    /** Parses WKT; 0 on success, 5 (corrupt data) otherwise. */
    public int ImportFromWkt(String wkt) {
        try {
            text = wkt;
            pos = 0;
            root = parse();
            return 0;
        } catch (RuntimeException e) {
            root = null;
            return 5;
        }
    }

    private Node parse() {
        skipSpace();
        Node node;
        if (text.charAt(pos) == '"') {
            int end = text.indexOf('"', pos + 1);
            node = new Node(text.substring(pos + 1, end));
            pos = end + 1;
        } else {
            int start = pos;
            while (pos < text.length() && "[](),\"".indexOf(text.charAt(pos)) < 0) pos++;
            node = new Node(text.substring(start, pos).trim());
        }
        skipSpace();
        if (pos < text.length() && (text.charAt(pos) == '[' || text.charAt(pos) == '(')) {
            do {
                pos++;
                node.children.add(parse());
                skipSpace();
            } while (text.charAt(pos) == ',');
            if (text.charAt(pos) != ']' && text.charAt(pos) != ')') {
                throw new IllegalArgumentException("bad WKT");
            }
            pos++;
        }
        return node;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private static Node find(Node node, String name) {
        if (node == null) return null;
        if (node.value.equalsIgnoreCase(name)) return node;
        for (Node child : node.children) {
            Node found = find(child, name);
            if (found != null) return found;
        }
        return null;
    }

    public String GetAttrValue(String name) {
        return GetAttrValue(name, 0);
    }

    public String GetAttrValue(String name, int child) {
        // GDAL also accepts a path of node names joined by "|" (such as "PROJCS|GEOGCS|DATUM") and
        // follows it down the tree; this stub searches for the whole string as one node name, so
        // such a path gives null.
        Node node = find(root, name);
        return node == null || node.children.size() <= child ? null : node.children.get(child).value;
    }

    private double number(String name, int child, double def) {
        String v = GetAttrValue(name, child);
        return v == null ? def : Double.parseDouble(v);
    }

    public double GetSemiMajor() {
        return number("SPHEROID", 1, 6378137.0);
    }

    public double GetInvFlattening() {
        return number("SPHEROID", 2, 298.257223563);
    }

    /** A PARAMETER of the projection, 0 when absent. */
    public double GetNormProjParm(String name) {
        Node projcs = find(root, "PROJCS");
        if (projcs != null) {
            for (Node child : projcs.children) {
                if (child.value.equalsIgnoreCase("PARAMETER") && child.children.size() > 1
                        && child.children.get(0).value.equalsIgnoreCase(name)) {
                    // The value is returned exactly as written in the WKT; GDAL's GetNormProjParm
                    // converts angular parameters to degrees and linear ones to meters, and this
                    // stub does no such conversion.
                    return Double.parseDouble(child.children.get(1).value);
                }
            }
        }
        return 0.0;
    }

    public String ExportToWkt() {
        StringBuilder sb = new StringBuilder();
        if (root != null) write(root, sb, -1);
        return sb.toString();
    }

    public String ExportToPrettyWkt() {
        StringBuilder sb = new StringBuilder();
        if (root != null) write(root, sb, 0);
        return sb.toString();
    }

    private static void write(Node node, StringBuilder sb, int indent) {
        boolean quoted = node.children.isEmpty() && !node.value.matches("[-+0-9.eE]+");
        sb.append(quoted ? "\"" + node.value + "\"" : node.value);
        if (node.children.isEmpty()) return;
        sb.append('[');
        for (int i = 0; i < node.children.size(); i++) {
            Node child = node.children.get(i);
            if (i > 0) sb.append(',');
            if (indent >= 0 && !child.children.isEmpty()) {
                sb.append('\n');
                for (int k = 0; k <= indent; k++) sb.append("    ");
            }
            write(child, sb, indent < 0 ? -1 : indent + 1);
        }
        sb.append(']');
    }
}
