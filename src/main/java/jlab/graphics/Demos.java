package jlab.graphics;

import java.awt.Color;

/**
 * Small demos of the drawing framework.
 */
public class Demos {

	/**
	 * Starts the demo named by the first argument: square, rotating, area or text.
	 */
	public static void main(String[] args) throws Exception {
		switch (args.length > 0 ? args[0] : "") {
			case "square": runSquareDemo(args); break;
			case "rotating": runRotatingDemo(args); break;
			case "area": AreaShape.runDemo(args); break;
			case "text": AutoSizeText.runDemo(args); break;
			default: System.err.println("usage: Demos square|rotating|area|text");
		}
	}

	public static void runSquareDemo(String[] args) throws Exception {
		GameWindow world = new GameWindow(100,100,400,400,"JLAB"); 
		Pen up = new Pen(100.0,100.0);
		world.attachItem(up);
		// Four moves of 50 from 100,100 trace a closed square back to the start.
		up.lineBy(50.0,0.0);
		up.lineBy(0.0,50.0);
		up.lineBy(-50.0,0.0);
		up.lineBy(0.0,-50.0);
	}


	/*
	* create a big circle and a small circle and move the small one around the big one in a circular path
	*/

	public static void runRotatingDemo(String[] args) throws Exception {
		double RR,r;
		
		RR = 100;
		r = 20;
		GameWindow world = new GameWindow(100,100,400,400,"JLAB"); 
		Point2 pr1 = world.getCenter();
		// The small circle sits just above the big one: its center is RR + r = 120 above the
		// middle.
		Point2 pr = new Point2(world.getWidth2()/2,world.getHeight2()/2-RR-r);
		world.addItemAtPoint(new CircleShape(RR),pr1);
		CircleShape ball1 = new CircleShape(r, Color.PINK);
		ball1.setTextSizeColor("A", 16, Color.BLACK);
		world.addItemAtPoint(ball1,pr);

					// The following statements demonstrate the different ways of rotation

					RandomUtil.sleep(1000);
					ball1.rotateAbout(180,ball1.getPosition());

					RandomUtil.sleep(1000);
					ball1.setPosition(pr1);

					RandomUtil.sleep(1000);
					ball1.rotateAt(180, 200, 200); // rotate at world position (200,200)

					RandomUtil.sleep(1000);
					ball1.setPosition(pr);

				// 45 steps of -4 degrees turn it 180 degrees about 200,200, recording each
				// position as a point.
				for (int i=0;i < 45; i++) {
					ball1.rotateAt(-4,200,200);  // rotate at world position (200,200) 
					world.addItem(ball1.getPath());
					RandomUtil.sleep(10);
				}

				ball1.setPosition(pr);

				// After returning to the start, 45 steps of +4 degrees trace the other half.
				for (int i=0;i < 45; i++) {
					ball1.rotateAt(4,200,200);
					world.addItem(ball1.getPath());
					RandomUtil.sleep(10);
				}

	}

	

}
