/*
 * Turns a text condition that refers to live values in square brackets into a script, checks it
 * once, then evaluates it against current values. build lowercases and strips spaces, has prepare
 * swap each bracketed reference for an obj_N name backed by an N2kObject, rejects leftover text
 * outside the allowed tokens, and test-runs the script. Only after a build that sets valid do
 * check and checkNoDebug bind live values and report whether the result is positive; the script
 * engine is static and shared by all instances.
 */
package com.ralnemex.netwerk.functions.expressionparser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class ExpressionParser {
    private static ScriptEngineManager mgr = new ScriptEngineManager();
    private static ScriptEngine engine = mgr.getEngineByName("JavaScript");
    /**
     * Applied after substitution: only obj_N names, true, false, decimal numbers with an optional
     * exponent, and operator or parenthesis characters may remain, so no other identifiers or
     * calls reach the engine.
     */
    private static final Pattern EXPRESSION_TOKENS = Pattern.compile(
            "(?:obj_\\d+|true|false|\\d+(?:\\.\\d*)?(?:e[+-]?\\d+)?|\\.\\d+(?:e[+-]?\\d+)?|[-+*/%<>=!&|^~?:()])*");
    private String rawExpression = "";
    private String preparedExpression = "";
    private boolean valid = false;

    private ArrayList<N2kObject> customObjectList = new ArrayList<>();

    boolean debug = false;

    public void build(String expression) {
        // Clearing drops objects from an earlier build, since obj_N ids restart at 0.
        customObjectList.clear();
        rawExpression = expression;
        rawExpression = rawExpression.toLowerCase();
        rawExpression = rawExpression.replace(" ", "");
        if (expression.isEmpty()) {
            valid = false;
            return;
        }
        if (!prepare()) {
            valid = false;
            return;
        }
        if (!EXPRESSION_TOKENS.matcher(preparedExpression).matches()) {
            System.err.println("expression error: not a valid expression " + rawExpression);
            valid = false;
            return;
        }
        // This dry run binds every object to 0 only to see whether the script evaluates; its
        // result is ignored.
        Bindings bindings = engine.createBindings();
        for (N2kObject n2kObject : customObjectList) {
            bindings.put(n2kObject.getStringId(), 0);
        }
        try {
            engine.eval(preparedExpression, bindings);
        } catch (ScriptException ex) {
            System.err.println("expression error: not a valid expression " + rawExpression);
            valid = false;
            return;
        }
        valid = true;
    }

    public boolean check(){
        return checkFunction(true); // do debug
    }

    public boolean checkNoDebug(){
        return checkFunction(false); // don't debug
    }

    private boolean checkFunction(boolean debug){
        if (!valid) return false;
        Bindings bindings = engine.createBindings();
        for (N2kObject n2kObject : customObjectList) {
            // A missing data source yields NaN, and one such value makes the whole check false
            // without evaluating.
            double value = n2kObject.getValue();
            if (Double.isNaN(value)) return false;
            bindings.put(n2kObject.getStringId(), value);
        }
        double result = 0;
        try {
            if (debug) System.err.println("bindings: "+bindings.keySet());
            Object evalObj = engine.eval(preparedExpression, bindings);
            if (debug) System.err.println("evalObj: "+evalObj);
            // Booleans map to 1 or 0 and Doubles pass through; any other result type leaves result
            // at 0, so the check returns false.
            if(evalObj instanceof Boolean) {
                result = ((Boolean) evalObj) ? 1 : 0;
            }else if(evalObj instanceof Double) {
                result = (double)evalObj;
            }
        } catch (ScriptException ex) {
            if (debug)System.err.println("ScriptException " + ex.getMessage());
            return false;
        }
        return (result>0);
    }

    private boolean prepare() {
        preparedExpression = rawExpression;
        // The lazy match takes each bracket pair separately, and the matcher keeps scanning the
        // text as it was before any substitution.
        Pattern pattern = Pattern.compile("(\\[)(.*?)(\\])");
        Matcher matcher = pattern.matcher(preparedExpression);
        int objectCounter = 0;
        while (matcher.find()) {
            String objMatch = matcher.group(2);
            // A repeated reference reuses its object, but the counter still advances, so ids can
            // skip: in [a,1,2,3]&&[a,1,2,3]||[b,0,1,1] the objects become obj_0 and obj_2.
            if (!findObject(objMatch) && !makeObject(objMatch, objectCounter)) {
                return false;
            }
            objectCounter++;
        }
        return true;
    }

    private boolean makeObject(String objMatch, int id) {
        N2kObject n2kObject = new N2kObject();
        if (!n2kObject.parse(objMatch, id)) {
            return false;
        }
        customObjectList.add(n2kObject);
        // Replaces every occurrence of this exact bracketed text at once.
        preparedExpression = preparedExpression.replace("[" + objMatch + "]", n2kObject.getStringId());
        return true;
    }

    private boolean findObject(String s) {
        boolean found = false;
        for (int i = 0; i < customObjectList.size() && !found; i++) {
            N2kObject n2kObject = customObjectList.get(i);
            found = n2kObject.getRawObject().equals(s);
        }
        return found;
    }

    public boolean isValid(){
        return valid;
    }
}
