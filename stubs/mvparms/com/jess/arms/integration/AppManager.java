// Stand-in for the MVPArms library (com.jess.arms): the app's activity manager; the app only
// passes it around.
package com.jess.arms.integration;

public class AppManager {
}
